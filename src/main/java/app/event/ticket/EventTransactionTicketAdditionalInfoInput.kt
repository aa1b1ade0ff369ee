/*
 * Carries one answer to an additional info field; every value except id is optional.
 */
package app.event.ticket

data class EventTransactionTicketAdditionalInfoInput(
    val id: Int,
    val info: String?,
    val image: String?,
    val upload: String?,
    val choice: Int?
)
