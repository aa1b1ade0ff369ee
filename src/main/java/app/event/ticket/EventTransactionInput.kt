package app.event.ticket

import app.mobile.core.data.model.payment.PaymentData
/**
 * paymentData is nullable, so an input can be built without payment details.
 */
data class EventTransactionInput(
    val eventUri: String,
    val ticketInputList: List<EventTransactionTicketInput>,
    val paymentData: PaymentData?
)
