/*
 * Converts a ticket info question response into EventTicketInfoFieldQuestion. It copies the
 * question's own fields and maps its list of answer options through an injected list mapper.
 */
package app.event.mapper

import app.event.ticket.EventTicketInfoFieldQuestion
import app.event.ticket.EventTicketInfoFieldQuestionChoice
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldQuestionChoiceResponse
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldQuestionResponse
import app.core.mapper.ListMapper
import app.core.mapper.Mapper

/**
 * Map a EventTicketInfoFieldQuestionResponse to EventTicketInfoFieldQuestion
 */
class EventTicketInfoFieldQuestionMapper constructor(
    private val choiceMapper: ListMapper<EventTicketInfoFieldQuestionChoiceResponse, EventTicketInfoFieldQuestionChoice>
) : Mapper<EventTicketInfoFieldQuestionResponse, EventTicketInfoFieldQuestion> {

    override fun map(input: EventTicketInfoFieldQuestionResponse): EventTicketInfoFieldQuestion {
        // multipleChoices goes to choiceMapper as a whole list, so an empty or missing list is
        // handled by that ListMapper. questionType, tertiaryGroup and origin are copied without
        // interpretation, and isReusable and isActive keep the response values.
        return EventTicketInfoFieldQuestion(
            id = input.id,
            resourceUri = input.resourceUri,
            eventResourceUri = input.eventResourceUri,
            title = input.title,
            isReusable = input.isReusable,
            isActive = input.isActive,
            questionType = input.questionType,
            tertiaryGroup = input.tertiaryGroup,
            origin = input.origin,
            multipleChoices = choiceMapper.map(input.multipleChoices)
        )
    }
}
