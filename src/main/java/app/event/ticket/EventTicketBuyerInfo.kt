/*
 * A buyer's answer to one info field, held as a nullable file, image, text or chosen option.
 */
package app.event.ticket

data class EventTicketBuyerInfo(
    val id: Int,
    val fieldUri: String,
    val fieldName: String,
    val file: String?,
    val image: String?,
    val info: String?,
    val option: EventTicketInfoFieldQuestionChoice?,
    val resourceUri: String
)
