package app.event.ticket.model

import java.text.DateFormatSymbols

/**
 * The month is zero-based and read in the default locale, so 0 gives that locale's first month
 * name, capitalized.
 */
class EventMonthGroup(val month: Int, val year: Int, val events: MutableList<EventItem>) {
    val eventList: List<EventItem> get() = events

    // "Month/year", or empty when the month index is out of range
    val title: String = if (month in 0..11) {
        "${DateFormatSymbols().months[month].capitalize()}/$year"
    } else ""
}
