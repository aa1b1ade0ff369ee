/*
 * Holds a file reference and an image reference, both nullable, plus a required token.
 */
package app.event.ticket

data class EventTicketInfoFieldFile(
    val resourceUri: String,
    val file: String?,
    val image: String?,
    val token: String
)
