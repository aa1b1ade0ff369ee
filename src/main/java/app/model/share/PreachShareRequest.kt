package app.model.share

/** Content to share: what it is and where it belongs; the server answers it with its share address. */
data class PreachShareRequest(
    val contentId: Int?,
    val shareUrl: String?,
    val section: String?,
    val subgroup: Int?,
    val contentName: String?
)
