/*
 * Identifies a ticket user by id and resource URI; name may be null.
 */
package app.event.ticket

data class EventTicketUser(val id: Int, val name: String?, val resourceUri: String)
