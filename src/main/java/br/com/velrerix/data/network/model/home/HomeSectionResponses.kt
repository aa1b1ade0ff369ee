/*
 * Holds the shapes of the home sections that HomeResponse nests, plus the enum that chooses which
 * home the server builds.
 */
package br.com.velrerix.data.network.model.home

import com.google.gson.annotations.SerializedName

/** Which home the server builds: the starter one or the full (pro) one; sent lower-cased. */
enum class HomeType { STARTER, PRO }

/**
 * Count of unread notifications, read from the total_unread key.
 */
data class HomeNotificationResponse(@SerializedName("total_unread") val totalUnread: Int)

data class HomeLiveResponse(val name: String?, val url: String?, val type: String?)

/**
 * isVideo is nullable, so a banner without is_video reads as null rather than false.
 */
data class HomeBannerResponse(val name: String?, val image: String?, val url: String?, @SerializedName("is_video") val isVideo: Boolean?)

/**
 * A news item keeps its display data in page and its exclusivity flag beside it.
 */
data class HomeNewsResponse(
    val id: Int,
    val page: HomeNewsPageResponse,
    @SerializedName("exclusive_content") val exclusiveContent: Boolean
)

/**
 * mainColor stays the server's string; nothing here parses it.
 */
data class HomeNewsPageResponse(
    val title: String?,
    val summary: String?,
    val image: String?,
    val url: String?,
    @SerializedName("main_color") val mainColor: String?,
    @SerializedName("small_groups_names") val smallGroupsNames: List<String>?
)

/**
 * One radio: an id with an optional title, image and URL.
 */
data class HomeRadioResponse(val id: Int, val title: String?, val image: String?, val url: String?)
