package app.mobile.core.presentation.common

import java.io.Serializable

/** One picture of a banner gallery (an event's images, the home banners); a tap opens [url], in the YouTube player when [isYoutube]. */
data class EventGalleryItem(
    val id: String,
    val imageUrl: String,
    val isYoutube: Boolean,
    val url: String?
) : Serializable
