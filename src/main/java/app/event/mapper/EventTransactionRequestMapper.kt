/*
 * Converts the app's ticket purchase input into the network transaction request. The event URI
 * passes straight through, while the tickets and the payment data go to injected mappers.
 */
package app.event.mapper

import app.shared.core.common.mapper.CollectionMapper
import app.common.core.mapping.contract.EntityMapper
import app.core.mapper.Mapper
import app.event.ticket.EventTransactionInput
import app.event.ticket.EventTransactionTicketInput
import app.mobile.core.data.model.payment.PaymentData
import br.com.velrerix.data.network.model.event.EventTransactionRequest
import br.com.velrerix.data.network.model.event.EventTransactionTicketRequest
import br.com.velrerix.data.network.model.paymentnew.PaymentDataRequest

/**
 * Both converters come in through the constructor, so the rules for tickets and payment live in
 * their own mappers and this class only assembles the request.
 */
class EventTransactionRequestMapper(
    private val eventTransactionTicketInputToRequestMapper: CollectionMapper<EventTransactionTicketInput, EventTransactionTicketRequest>,
    private val paymentDataToDataRequestMapper: EntityMapper<PaymentData, PaymentDataRequest>,
) : Mapper<EventTransactionInput, EventTransactionRequest> {
    override fun map(input: EventTransactionInput): EventTransactionRequest {
        // The whole ticket input list goes to the collection mapper in one call. Payment data is
        // converted separately by the entity mapper.
        return EventTransactionRequest(
            eventUri = input.eventUri,
            tickets = eventTransactionTicketInputToRequestMapper.map(input.ticketInputList),
            paymentData = paymentDataToDataRequestMapper.map(input.paymentData)
        )
    }
}
