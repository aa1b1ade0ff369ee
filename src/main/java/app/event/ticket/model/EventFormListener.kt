/*
 * Receives the four event texts that the form validator pushes into a form.
 */
package app.event.ticket.model

interface EventFormListener {
    fun setTitle(value: String)
    fun setPlace(value: String)
    fun setSubtitle(value: String)
    fun setDescription(value: String)
}
