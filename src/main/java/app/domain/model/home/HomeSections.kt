package app.domain.model.home

import br.com.velrerix.domain.model.live.LiveType
import br.com.velrerix.domain.model.smallgroup.SmallGroup

/** The sections of the church's home: unread notifications, lives on now, banners, news and radios. */
data class HomeNotification(val totalUnread: Int)

data class HomeLive(val name: String, val url: String, val type: LiveType)

data class HomeBanner(val name: String, val image: String?, val url: String?, val isVideo: Boolean) {
    val title: String get() = name
    val imageUrl: String? get() = image
    val linkUrl: String? get() = url
}

data class HomeNews(
    val id: Int,
    val title: String?,
    val summary: String,
    val image: String?,
    val url: String?,
    val mainColor: String?,
    val smallGroupsNames: List<SmallGroup>?,
    val exclusiveContent: Boolean,
    val publishDate: String? = null
) {
    val isHighlighted: Boolean get() = exclusiveContent
    val description: String get() = summary
    val imageUrl: String? get() = image
    val smallGroups: List<SmallGroup>? get() = smallGroupsNames
}

/** A radio of the church; [url] is its stream. */
data class HomeRadio(val id: Int, val title: String?, val image: String?, val url: String?) {
    val resource: String? get() = url
}
