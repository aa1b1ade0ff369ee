/*
 * Builds the event summary attached to a ticket, EventTicketEvent, from its network response. It
 * pairs the start and end dates and passes the location to an injected entity mapper.
 */
package app.event.mapper

import app.event.ticket.EventTicketEvent
import app.event.ticket.EventTicketEventLocation
import br.com.velrerix.data.network.model.event.EventTicketEventLocationResponse
import br.com.velrerix.data.network.model.event.EventTicketEventResponse
import app.common.core.mapping.contract.EntityMapper
import app.core.mapper.Mapper
import app.common.core.domain.model.date.DateInterval

/**
 * Map a EventTicketEventResponse to EventTicketEvent
 */
class EventTicketEventMapper constructor(
        private val locationMapper: EntityMapper<EventTicketEventLocationResponse, EventTicketEventLocation>
) : Mapper<EventTicketEventResponse, EventTicketEvent> {

    override fun map(input: EventTicketEventResponse): EventTicketEvent {
        // startDate and endDate are wrapped together in one DateInterval with no ordering check
        // here. location is handed to locationMapper, whose treatment of a missing location
        // decides what this field holds.
        return EventTicketEvent(
                id = input.id,
                resourceUri = input.resourceUri,
                name = input.name,
                dateInterval = DateInterval(input.startDate, input.endDate),
                location = locationMapper.map(input.location)
        )
    }
}
