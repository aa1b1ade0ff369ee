/*
 * Pairs a ticket purchase navigation option, under the property name options, with an untyped
 * payload.
 */
package app.event.navigation.ticketpurchase

import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseNavigationOptions

class EventTicketPurchaseNavigationArgs(
    val options: EventTicketPurchaseNavigationOptions,
    val data: Any?
)
