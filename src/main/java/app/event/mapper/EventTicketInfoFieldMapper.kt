/*
 * Converts a ticket info field definition response into EventTicketInfoField. It copies the
 * field's flags and ordering and passes the question it asks to an injected question mapper.
 */
package app.event.mapper

import app.event.ticket.EventTicketInfoField
import app.event.ticket.EventTicketInfoFieldQuestion
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldQuestionResponse
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldResponse
import app.common.core.mapping.contract.EntityMapper
import app.core.mapper.Mapper

/**
 * Map a EventTicketInfoFieldResponse to EventTicketInfoField
 */
class EventTicketInfoFieldMapper constructor(
    private val questionMapper: EntityMapper<EventTicketInfoFieldQuestionResponse, EventTicketInfoFieldQuestion>
) : Mapper<EventTicketInfoFieldResponse, EventTicketInfoField> {

    override fun map(input: EventTicketInfoFieldResponse): EventTicketInfoField {
        // Only question is passed to questionMapper. isActive, isRequired and orderId are copied
        // as they are, and no sorting by orderId or filtering of inactive fields is done here.
        return EventTicketInfoField(
            id = input.id,
            resourceUri = input.resourceUri,
            eventUri = input.eventUri,
            name = input.name,
            choice = input.choice,
            isActive = input.isActive,
            isRequired = input.isRequired,
            question = questionMapper.map(input.question),
            orderId = input.orderId
        )
    }
}
