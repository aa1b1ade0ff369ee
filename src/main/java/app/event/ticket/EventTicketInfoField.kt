/*
 * Immutable definition of one question field for ticket holders, with active and required flags
 * and an optional question.
 */
package app.event.ticket

data class EventTicketInfoField(
    val id: Int,
    val resourceUri: String,
    val eventUri: String,
    val name: String,
    val choice: String?,
    val isActive: Boolean,
    val isRequired: Boolean,
    val question: EventTicketInfoFieldQuestion?,
    val orderId: Int
) {
    /**
     * Alias that returns id unchanged.
     */
    val fieldId: Int get() = id
}
