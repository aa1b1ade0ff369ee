/*
 * Turns the short reply to a transaction request into a transaction output, filling only the
 * payment, digits and PIX fields that the reply carries.
 */
package app.event.mapper

import app.core.mapper.Mapper
import app.event.ticket.EventTransactionOutput
import app.module.core.domain.model.payment.Payment
import br.com.velrerix.data.network.model.event.EventTransactionRequestResponse

class EventTransactionRequestResponseMapper : Mapper<EventTransactionRequestResponse, EventTransactionOutput> {
    override fun map(input: EventTransactionRequestResponse): EventTransactionOutput {
        // A missing id becomes 0. Price, event and tickets are always null here, so code reading
        // this output must not expect them.
        return EventTransactionOutput(
            id = input.id ?: 0,
            payment = Payment(input.method, input.status),
            digits = input.digits,
            digitsRaw = input.digitsRaw,
            price = null,
            pixQrCode = input.pixQrCode,
            pixKey = input.pixKey,
            event = null,
            tickets = null
        )
    }
}
