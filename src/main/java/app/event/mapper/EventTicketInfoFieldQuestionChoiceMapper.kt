/*
 * Converts a single answer option of a ticket info question into
 * EventTicketInfoFieldQuestionChoice with a straight field copy.
 */
package app.event.mapper

import app.event.ticket.EventTicketInfoFieldQuestionChoice
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldQuestionChoiceResponse
import app.core.mapper.Mapper

/**
 * Map a EventTicketInfoFieldQuestionChoiceResponse to EventTicketInfoFieldQuestionChoice
 */
class EventTicketInfoFieldQuestionChoiceMapper : Mapper<EventTicketInfoFieldQuestionChoiceResponse, EventTicketInfoFieldQuestionChoice> {

    override fun map(input: EventTicketInfoFieldQuestionChoiceResponse): EventTicketInfoFieldQuestionChoice {
        // isOther is copied unchanged, and questionUri keeps the link back to the owning question;
        // no field is given a default.
        return EventTicketInfoFieldQuestionChoice(
            id = input.id,
            name = input.name,
            isOther= input.isOther,
            resourceUri = input.resourceUri,
            questionUri = input.questionUri
        )
    }
}
