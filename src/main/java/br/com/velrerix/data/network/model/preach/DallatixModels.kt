/*
 * Describes the sermon data that DallatixService sends and receives. Responses nest: a series
 * carries a paged list of its sermons, and a sermon carries its downloads, its categories and its
 * progress per medium, while a series points to its first sermon only by id. Progress flows both
 * ways: the server reports a percent overall and per medium, and the client reports its play
 * position with DallatixPlayRequest. Sermons and series list their categories as
 * DownloadCategoryResponse, not as DallatixCategoryResponse, which the category list call returns.
 * Every field here is nullable, so any of them may be absent from the JSON.
 */
package br.com.velrerix.data.network.model.preach

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.download.DownloadCategoryResponse
import br.com.velrerix.data.network.model.download.DownloadResponse
import com.google.gson.annotations.SerializedName

/** A sermon as the server sends it. */
data class DallatixResponse(
    val id: Int?,
    val title: String?,
    val image: String?,
    val author: String?,
    @SerializedName("author_field_name") val authorFieldName: String?,
    @SerializedName("can_share") val canShare: Boolean?,
    val description: String?,
    @SerializedName("url_audio") val urlAudio: String?,
    val text: String?,
    @SerializedName("url_video") val urlVideo: String?,
    @SerializedName("stream_url") val streamUrl: String?,
    val slug: String?,
    @SerializedName("is_highlighted") val isHighlighted: Boolean?,
    val percent: Double?,
    @SerializedName("has_media") val hasMedia: Boolean?,
    @SerializedName("media_progress") val mediaProgress: List<DallatixMediaProgressResponse>?,
    val downloads: List<DownloadResponse>?,
    val categories: List<DownloadCategoryResponse>?,
    @SerializedName("small_groups_names") val smallGroupsNames: List<String>?,
    @SerializedName("is_exclusive_content") val isExclusiveContent: Boolean?
)

/** A sermon series as the server sends it, with a first page of its sermons. */
data class DallatixSeriesResponse(
    val id: Int?,
    val title: String?,
    val image: String?,
    val author: String?,
    @SerializedName("first_dallatix_id") val firstDallatixId: Int?,
    @SerializedName("can_share") val canShare: Boolean?,
    val description: String?,
    @SerializedName("has_audio") val hasAudio: Boolean?,
    @SerializedName("has_text") val hasText: Boolean?,
    @SerializedName("has_video") val hasVideo: Boolean?,
    @SerializedName("stream_url") val streamUrl: String?,
    val slug: String?,
    @SerializedName("total_preaches") val totalPreaches: Int?,
    @SerializedName("is_abstract") val isAbstract: Boolean?,
    val percent: Double?,
    @SerializedName("has_media") val hasMedia: Boolean?,
    @SerializedName("is_exclusive_content") val isExclusiveContent: Boolean?,
    val categories: List<DownloadCategoryResponse>?,
    val preaches: PagedListResponse<DallatixResponse>?,
    @SerializedName("small_groups_names") val smallGroupsNames: List<String>?
)

/**
 * One sermon category; getDallatixCategories returns pages of these.
 */
data class DallatixCategoryResponse(val id: Int?, val title: String?)

/**
 * Progress of one medium of a sermon, as a media type string and a percent; a sermon lists these
 * in mediaProgress.
 */
data class DallatixMediaProgressResponse(@SerializedName("media_type") val mediaType: String?, val percent: Double?)

/** A play progress report: the medium's length and the position reached, in seconds, and the medium. */
data class DallatixPlayRequest(
    @SerializedName("total_time") val totalTime: Int?,
    @SerializedName("current_time") val currentTime: Int?,
    @SerializedName("media_type") val mediaType: String?
)
