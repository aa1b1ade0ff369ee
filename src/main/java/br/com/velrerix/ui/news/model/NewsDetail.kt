package br.com.velrerix.ui.news.model

import br.com.velrerix.domain.model.smallgroup.SmallGroup

/** The news the detail screen shows: its page (title, cover image, address) and the small groups it is for. */
data class NewsDetail(
    val id: Int,
    val title: String?,
    val image: String?,
    val url: String?,
    val smallGroups: List<SmallGroup>?
)
