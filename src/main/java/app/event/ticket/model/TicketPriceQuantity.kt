/*
 * Pairs a ticket type with a quantity for display, giving "x3" for 3 and an empty price when the
 * price is null.
 */
package app.event.ticket.model

import app.event.ticket.EventTicketType2

class TicketPriceQuantity(
    val entity: EventTicketType2,
    val quantity: Int
) {
    val typeName: String get() = entity.name
    val priceText: String get() = entity.price?.toString() ?: ""
    val quantityLabel: String get() = "x$quantity"
}
