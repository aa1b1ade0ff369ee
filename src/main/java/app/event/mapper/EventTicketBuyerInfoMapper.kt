/*
 * Converts a buyer's answer to a ticket info field from its network form into
 * EventTicketBuyerInfo. It copies the answer data directly and passes the chosen option to the
 * injected choice mapper.
 */
package app.event.mapper

import app.event.ticket.EventTicketBuyerInfo
import app.event.ticket.EventTicketInfoFieldQuestionChoice
import br.com.velrerix.data.network.model.event.EventTicketBuyerInfoResponse
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldQuestionChoiceResponse
import app.common.core.mapping.contract.EntityMapper
import app.core.mapper.Mapper

/**
 * Map an EventTicketBuyerInfoResponse to EventTicketBuyerInfo
 */
class EventTicketBuyerInfoMapper(
    private val choiceMapper: EntityMapper<EventTicketInfoFieldQuestionChoiceResponse, EventTicketInfoFieldQuestionChoice>
) : Mapper<EventTicketBuyerInfoResponse, EventTicketBuyerInfo> {

    override fun map(input: EventTicketBuyerInfoResponse): EventTicketBuyerInfo {
        // Only option goes through choiceMapper, an EntityMapper, so how a missing option is
        // treated depends on that mapper; fieldUri, file, image and info are copied unchanged.
        return EventTicketBuyerInfo(
            id = input.id,
            fieldUri = input.fieldUri,
            fieldName = input.fieldName,
            file = input.file,
            image = input.image,
            info = input.info,
            option = choiceMapper.map(input.option),
            resourceUri = input.resourceUri
        )
    }
}
