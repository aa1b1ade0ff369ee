/*
 * Pairs a ticket type id with the additional info answers given for that ticket.
 */
package app.event.ticket

data class EventTransactionTicketInput(
    val ticketTypeId: Int,
    val additionalInfoInputs: List<EventTransactionTicketAdditionalInfoInput>
)
