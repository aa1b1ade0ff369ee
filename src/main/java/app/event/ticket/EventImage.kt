/*
 * Immutable record of an event image, with optional app image, color and thumbnail.
 */
package app.event.ticket

data class EventImage(
    val id: Int,
    val resourceUri: String,
    val eventUri: String,
    val image: String,
    val appImage: String?,
    val mainColor: String?,
    val thumbnail: String?
)
