/*
 * Reads an event's texts and contact fields and pushes them to an optional listener, one field per
 * fill call. The has checks tell which fields are non-blank, so callers can check a field before
 * filling it. The validator keeps no state beyond the event and the listener.
 */
package app.event.ticket.model

import app.event.ticket.Event

class EventFormValidator(val entity: Event, val listener: EventFormListener?) {

    fun getTitle() = entity.title
    fun getPlace() = entity.place
    fun getSubtitle() = entity.subtitle
    fun getDescription() = entity.description

    // True when at least one of the event's texts is filled
    fun hasAnyValue() =
        hasDescription() || !getTitle().isNullOrBlank()
                || !getDescription().isNullOrBlank() || hasSubtitle() || hasPhone() || hasEmail()

    /**
     * The Elvis return exits before touching the listener when the value is null. A blank string
     * is still passed on, and nothing happens if the listener is null.
     */
    fun fillDescription() {
        listener?.setDescription(getPlace() ?: return)
    }

    fun fillSubtitle() {
        listener?.setSubtitle(getSubtitle() ?: return)
    }

    fun fillTitle() {
        listener?.setTitle(getTitle() ?: return)
    }

    fun fillPlace() {
        listener?.setPlace(getDescription() ?: return)
    }

    fun fillPhone() {
        listener?.setSubtitle(entity.phone ?: return)
    }

    fun fillEmail() {
        listener?.setSubtitle(entity.email ?: return)
    }

    fun hasTitle() = !getTitle().isNullOrBlank()
    fun hasDescription() = !getPlace().isNullOrBlank()
    fun hasSubtitle() = !getSubtitle().isNullOrBlank()
    fun hasPhone() = !entity.phone.isNullOrBlank()
    fun hasDescriptionText() = !getDescription().isNullOrBlank()
    fun hasEmail() = !entity.email.isNullOrBlank()
}
