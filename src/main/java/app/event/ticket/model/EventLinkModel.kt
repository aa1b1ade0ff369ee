/*
 * Exposes an event attraction's id as a string, together with its image URL, link, label and
 * detail.
 */
package app.event.ticket.model

import app.event.ticket.EventAttraction

class EventLinkModel(
    private val entity: EventAttraction,
) {
    val id: String? get() = entity.id.toString()
    val imageUrl: String? get() = entity.imageUrl
    val link: String? get() = entity.link
    val label: String get() = entity.label
    val detail: String? get() = entity.detail
}
