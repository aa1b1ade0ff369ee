/*
 * Converts a schedule entry response into the domain EventSchedule, building date objects from the
 * entry's day and its separate start and end times.
 */
package app.event.mapper

import app.event.ticket.EventSchedule
import br.com.velrerix.data.network.model.event.EventScheduleResponse
import app.core.mapper.Mapper
import app.common.core.domain.model.date.BirthDate
import app.common.core.domain.model.date.DateInterval

/**
 * Map a EventScheduleResponse to EventSchedule
 */
class EventScheduleMapper : Mapper<EventScheduleResponse, EventSchedule> {
    override fun map(input: EventScheduleResponse): EventSchedule {
        // Three separate BirthDate instances are built from eventDate. One gets start through
        // setTime, one gets end, and one stays plain for eventDate, so each setTime call changes
        // its own instance.
        return EventSchedule(
            id = input.id,
            resourceUri = input.resourceUri,
            title = input.title,
            description = input.description,
            dateInterval = DateInterval(
                BirthDate(input.eventDate).apply { setTime(input.start) },
                BirthDate(input.eventDate).apply { setTime(input.end) }
            ),
            eventDate = BirthDate(input.eventDate),
            eventUri = input.eventUri
        )
    }
}
