package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

/** A news item: its page (title, cover image, address) and the small groups it is for. */
data class News(
    val id: Int,
    val page: NewsPage,
    @SerializedName("small_groups_names") val smallGroupsNames: List<String>?
)

data class NewsPage(val title: String?, val image: String?, val url: String?)
