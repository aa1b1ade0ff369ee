package app.main.core.ui.model

/** A news item as the home's news sections show it; [url] is its page. */
data class News2(
    val id: Int,
    val title: String?,
    val description: String?,
    val publishDate: String?,
    val imageUrl: String?,
    val smallGroups: ArrayList<String>?,
    val isHighlighted: Boolean,
    val url: String? = null
) {
    val subtitle: String? get() = description
    val isExclusive: Boolean get() = isHighlighted
}
