/*
 * Records one ticket transaction's id, method, status and optional digits.
 */
package app.event.ticket

data class EventTicketTransaction(
    val id: Int,
    val method: String,
    val status: String,
    val digits: String?
)
