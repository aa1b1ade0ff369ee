/*
 * Holds one Event in memory; it is null until setEvent runs, and each call replaces the previous
 * one.
 */
package event

import app.event.ticket.Event

class EventHolder {
    private var event: Event? = null

    fun getEvent(): Event? = event

    fun setEvent(event: Event) {
        this.event = event
    }
}
