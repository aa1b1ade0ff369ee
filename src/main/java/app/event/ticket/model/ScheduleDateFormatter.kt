/*
 * Turns an EventSchedule into display strings. formatDate shortens a time such as "14:30:00" to
 * "14h30", or "09:00" to "09h". The range methods apply formatDate to the interval's start and
 * end, either through a string resource or joined with a bullet.
 */
package app.event.ticket.model

import android.content.Context
import app.event.ticket.EventSchedule
import br.com.velrerix.jesuscopy.R

class ScheduleDateFormatter(private val entity: EventSchedule) {

    fun formatDate(dateString: String): String {
        // "HH:mm:ss" values lose their seconds
        val colonCount = dateString.count { it == ':' }
        val hour = when {
            // With two or more colons, the part after the last colon is dropped: "14:30:00"
            // becomes "14:30".
            colonCount > 1 -> dateString.substringBeforeLast(":")
            else -> dateString
        }
        // This takes the last two characters, so the input must have at least two after trimming.
        val minutes = hour.substring(hour.length - 2)

        return if (minutes == "00")
            hour.substringBefore(":") + "h"
        else
            hour.replace(':', 'h')
    }

    fun getFormattedDate(context: Context): String {
        val start = entity.dateInterval.start.value
        val end = entity.dateInterval.end.value
        return context.applicationContext.resources.getString(
            R.string.event_calendar_formatted_date,
            formatDate(start),
            formatDate(end)
        )
    }

    fun getDateRange(): String {
        val start = entity.dateInterval.start.value
        val end = entity.dateInterval.end.value
        return "${formatDate(start)} • ${formatDate(end)}:"
    }

    fun getEventName(): String = entity.title

    /**
     * An empty description falls back to the event title.
     */
    fun getLocation(): String = entity.description.ifEmpty {
        entity.title
    }
}
