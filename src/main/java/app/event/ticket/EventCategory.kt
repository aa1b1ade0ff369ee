package app.event.ticket

import java.io.Serializable

/** A category of events (the filter screen's cards). */
data class EventCategory(
    val id: Int,
    val resourceUri: String,
    val title: String,
    val image: String,
    val mainColor: String,
    val onBlacklist: Boolean
) : Serializable {
    val name: String get() = title
}
