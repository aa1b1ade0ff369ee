/*
 * Immutable ticket record where every field except id is nullable, so callers must handle a
 * missing code, price, owner, type, event or transaction.
 */
package app.event.ticket

import br.com.velrerix.domain.model.currency.Money

data class EventTicket(
    val id: Int,
    val code: String?,
    val shortCode: String?,
    val price: Money?,
    val status: String?,
    val method: String?,
    val fullName: String?,
    val owner: EventTicketUser?,
    val ticketType: EventTicketType2?,
    val event: EventTicketEvent?,
    val transaction: EventTicketTransaction?
) {
    /**
     * Alias that returns id unchanged.
     */
    val ticketId: Int get() = id
}
