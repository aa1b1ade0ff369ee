package app.event.ticket.model

import app.event.ticket.Event

class EventItem(val entity: Event) {
    val year: String get() = "${entity.startDate.date.year}"

    // First three characters of the date's name
    val shortName: String get() {
        // A name shorter than three characters makes substring throw.
        return entity.startDate.date.name.substring(0, 3)
    }

    val count: Int get() = entity.count

    val label: String get() = entity.label
}
