package br.com.velrerix.presentation.event.pages.ticket_purchase

/** The purchase wizard's steps and actions. */
enum class EventTicketPurchaseNavigationOptions {
    SELECT_TICKETS_FRAGMENT,
    INFORMATION_FRAGMENT,
    PAYMENT_FRAGMENT,
    BUY_TICKETS,
    BACK,
    VALIDATION_ERROR
}
