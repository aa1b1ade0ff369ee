/*
 * Describes one ticket info field question: its type, its active and reusable flags, and the
 * choices it offers.
 */
package app.event.ticket

data class EventTicketInfoFieldQuestion(
    val id: Int,
    val resourceUri: String,
    val eventResourceUri: String?,
    val title: String,
    val isActive: Boolean,
    val isReusable: Boolean,
    val questionType: String,
    val tertiaryGroup: String?,
    val origin: String?,
    val multipleChoices: List<EventTicketInfoFieldQuestionChoice>
)
