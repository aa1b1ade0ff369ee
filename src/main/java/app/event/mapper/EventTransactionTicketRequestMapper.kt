/*
 * Builds the request for a single ticket in a purchase. The input's ticketTypeId is sent as
 * eventTicketTypeUri, and its additional info answers are converted by the injected collection
 * mapper.
 */
package app.event.mapper

import app.shared.core.common.mapper.CollectionMapper
import app.core.mapper.Mapper
import app.event.ticket.EventTransactionTicketAdditionalInfoInput
import app.event.ticket.EventTransactionTicketInput
import br.com.velrerix.data.network.model.event.EventTransactionTicketAdditionalInfoRequest
import br.com.velrerix.data.network.model.event.EventTransactionTicketRequest

/**
 * The answer converter is taken through the constructor, so the field mapping for each answer
 * stays in one place.
 */
class EventTransactionTicketRequestMapper(
    private val eventTicketTransactionTicketAdditionalInfoInputToRequestMapper: CollectionMapper<EventTransactionTicketAdditionalInfoInput, EventTransactionTicketAdditionalInfoRequest>
) : Mapper<EventTransactionTicketInput, EventTransactionTicketRequest> {
    override fun map(input: EventTransactionTicketInput): EventTransactionTicketRequest {
        return EventTransactionTicketRequest(
            eventTicketTypeUri = input.ticketTypeId,
            additionalInfoAnswers = eventTicketTransactionTicketAdditionalInfoInputToRequestMapper.map(input.additionalInfoInputs)
        )
    }
}
