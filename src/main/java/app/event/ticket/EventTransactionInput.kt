package app.event.ticket

import app.core.domain.model.entity.payment.PaymentData

/**
 * paymentData is nullable, so an input can be built without payment details.
 */
data class EventTransactionInput(
    val eventUri: String,
    val ticketInputList: List<EventTransactionTicketInput>,
    val paymentData: PaymentData?
)
