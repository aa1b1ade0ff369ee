/*
 * Holds the result of an event transaction: its payment, digits, price, PIX QR code and key, event
 * and tickets; most of these may be null.
 */
package app.event.ticket

import app.module.core.domain.model.payment.Payment
import br.com.velrerix.domain.model.currency.Money

data class EventTransactionOutput(
    val id: Int,
    val payment: Payment,
    val digits: String?,
    val digitsRaw: String?,
    val price: Money?,
    val pixQrCode: String?,
    val pixKey: String?,
    val event: EventTicketEvent?,
    val tickets: List<EventTicket>?
) {
    /**
     * Null when price is null; otherwise it is the result of price.isZero().
     */
    val priceFlag: Boolean?
        get() = price?.isZero()
}
