package event

import app.event.ticket.EventTransactionInput
import app.event.ticket.EventTransactionTicketInput
import app.mobile.core.data.model.payment.PaymentData
import app.data.repository.EventRepository

class PostEventUseCase(private val repository: EventRepository) {
    /**
     * Packs the event URI, the chosen tickets and the optional payment data into one transaction
     * input for the repository.
     */
    suspend fun postEvent(
        eventUri: String,
        eventTicketInput: List<EventTransactionTicketInput>,
        paymentData: PaymentData?
    ) = EventTransactionInput(
        event = eventUri,
        tickets = eventTicketInput,
        paymentData = paymentData
    ).let {
        repository.createEvent(it)
    }
}
