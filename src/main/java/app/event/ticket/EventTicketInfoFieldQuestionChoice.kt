/*
 * One selectable answer for a ticket info field question.
 */
package app.event.ticket

data class EventTicketInfoFieldQuestionChoice(
    val id: Int,
    val name: String,
    val isOther: Boolean,
    val resourceUri: String,
    val questionUri: String
) {
    /**
     * Always returns the same value as name.
     */
    val text: String get() = name
}
