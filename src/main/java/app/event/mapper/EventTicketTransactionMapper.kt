/*
 * Copies a ticket transaction response into the domain ticket transaction, field by field, with no
 * conversion or defaults.
 */
package app.event.mapper

import app.core.mapper.Mapper
import app.event.ticket.EventTicketTransaction
import br.com.velrerix.data.network.model.event.EventTicketTransactionResponse

class EventTicketTransactionMapper : Mapper<EventTicketTransactionResponse, EventTicketTransaction> {
    override fun map(input: EventTicketTransactionResponse): EventTicketTransaction {
        // All four values pass through unchanged, so their nullability follows the two types'
        // declarations.
        return EventTicketTransaction(
            id = input.id,
            method = input.method,
            status = input.status,
            digits = input.digits
        )
    }
}
