/*
 * Immutable record of one event schedule entry, pairing its title and description with a date
 * interval and event date.
 */
package app.event.ticket

import app.common.core.domain.model.date.DateInterval
import app.event.date.EventDate

data class EventSchedule(
    val id: Int,
    val resourceUri: String,
    val title: String,
    val description: String,
    val dateInterval: DateInterval,
    val eventDate: EventDate,
    val eventUri: String
)
