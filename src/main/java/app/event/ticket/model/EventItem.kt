package app.event.ticket.model

import app.event.ticket.Event

class EventItem(val entity: Event) {
    val year: String get() = "${entity.startDate.year}"

    // First three characters of the date's name
    val shortName: String get() {
        // A name shorter than three characters makes substring throw.
        return entity.startDate.dayName.substring(0, 3)
    }

    val count: Int get() = entity.id

    val label: String get() = entity.label
}
