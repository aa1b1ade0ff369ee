/*
 * Builds the full transaction output from a transaction response. The event and the ticket list go
 * to injected mappers, while the payment and price values are assembled inline. The response's
 * currency code is shared: it feeds the transaction price and is written into every ticket
 * response before the ticket list mapper runs. Because apply changes the ticket response objects
 * themselves, the input's tickets still carry that currency after mapping.
 */
package app.event.mapper

import app.common.core.mapping.contract.EntityMapper
import app.core.mapper.ListMapper
import app.core.mapper.Mapper
import app.event.ticket.EventTicket
import app.event.ticket.EventTicketEvent
import app.event.ticket.EventTransactionOutput
import app.module.core.domain.model.payment.Payment
import br.com.velrerix.data.network.model.event.EventTicketEventResponse
import br.com.velrerix.data.network.model.event.EventTicketResponse
import br.com.velrerix.data.network.model.event.EventTransactionResponse
import br.com.velrerix.domain.model.currency.Money

class EventTransactionMapper(
    private val eventTicketResponseToEntityMapper: ListMapper<EventTicketResponse, EventTicket>,
    private val eventTicketEventResponseToEntityMapper: EntityMapper<EventTicketEventResponse, EventTicketEvent>,
) : Mapper<EventTransactionResponse, EventTransactionOutput> {
    override fun map(input: EventTransactionResponse): EventTransactionOutput {
        // Method and status are bundled into one Payment. Digits and digitsRaw are kept side by
        // side as the response returns them.
        return EventTransactionOutput(
            id = input.id,
            payment = Payment(input.method, input.status),
            digits = input.digits,
            digitsRaw = input.digitsRaw,
            price = input.price?.let {
                // Money is built only when a price is present, pairing the amount with the
                // currency resolved from the same response.
                Money(
                    amount = it,
                    currency = Money.currencyOf(input.currency)
                )
            },
            pixQrCode = input.pixQrCode,
            pixKey = input.pixKey,
            event = eventTicketEventResponseToEntityMapper.map(input.event),
            // Each ticket takes the transaction's currency before being mapped
            tickets = eventTicketResponseToEntityMapper.map(input.tickets?.map { it.apply { currency = input.currency } })
        )
    }
}
