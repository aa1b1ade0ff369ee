/*
 * Describes one attraction of an event; the four derived properties rename photo, url, name and
 * description for the screens.
 */
package app.event.ticket

import java.io.Serializable

/** A speaker or attraction of an event. */
data class EventAttraction(
    val id: Int,
    val resourceUri: String,
    val name: String,
    val title: String?,
    val description: String?,
    val photo: String?,
    val url: String?,
    val eventUri: String
) : Serializable {
    val imageUrl: String? get() = photo
    val link: String? get() = url
    val label: String get() = name
    val detail: String? get() = description
}
