/*
 * Holds one file submitted for a ticket info field, with its content type and the event it belongs
 * to.
 */
package app.event.ticket

data class EventTicketInfoFieldFileSubmit(
    val name: String,
    val contentType: String,
    val file: String,
    val eventResourceUri: String
)
