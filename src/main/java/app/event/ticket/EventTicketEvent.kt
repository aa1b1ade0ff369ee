/*
 * Immutable summary of the event a ticket belongs to, with its name, date interval and optional
 * location.
 */
package app.event.ticket

import app.common.core.domain.model.date.DateInterval

data class EventTicketEvent(
    val id: Int,
    val resourceUri: String,
    val name: String,
    val dateInterval: DateInterval,
    val location: EventTicketEventLocation?
) {
    /**
     * Delegates to DateInterval.isValid(), where the validity rules live.
     */
    val isDateIntervalValid: Boolean
        get() = dateInterval.isValid()
}
