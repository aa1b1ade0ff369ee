/*
 * Gson models for the download screens: a download with its categories, related downloads and
 * subscription plans, plus folders and a folder page that combines paged downloads with
 * subfolders. Every field is nullable except the lists and the page in the folder content, so
 * partial objects parse without failing.
 */
package br.com.velrerix.data.network.model.download

import br.com.velrerix.data.network.model.base.PagedListResponse
import com.google.gson.annotations.SerializedName

/** A download as the server sends it; past the plan's limit it carries only the plans that allow it. */
data class DownloadResponse(
    val id: Int?,
    val title: String?,
    val description: String?,
    val image: String?,
    @SerializedName("total_actions") val totalActions: Int?,
    @SerializedName("total_records") val totalRecords: Int?,
    @SerializedName("is_exclusive_content") val isExclusiveContent: Boolean?,
    @SerializedName("file_name") val fileName: String?,
    @SerializedName("file_extension") val fileExtension: String?,
    val file: String?,
    @SerializedName("download_type") val downloadType: String?,
    @SerializedName("main_color") val mainColor: String?,
    val categories: List<DownloadCategoryResponse>?,
    @SerializedName("more_downloads") val moreDownloads: List<DownloadResponse>?,
    @SerializedName("subscription_plans") val subscriptionPlans: List<SubscriptionPlanResponse>?,
    @SerializedName("small_groups_names") val smallGroupsNames: List<String>?
) {
    /**
     * Plan figures as sent by the server; all may be null.
     */
    data class SubscriptionPlanResponse(val downloads: Long?, val id: Long?, val limit: Long?, val name: String?)
}

/**
 * A category as the server sends it; resource_uri is mapped through the annotation.
 */
data class DownloadCategoryResponse(
    val id: Long?,
    val title: String?,
    @SerializedName("resource_uri") val resourceUri: String?
)

/**
 * Fields without SerializedName map to JSON keys that match their names exactly, such as
 * created_at and total_items, so renaming them breaks parsing; only appImage is mapped by the
 * annotation.
 */
data class DownloadFolderResponse(
    val created_at: String?,
    val depth: Int?,
    val id: Int?,
    val image: String?,
    @SerializedName("app_image") val appImage: String?,
    val numchild: Int?,
    val path: String?,
    val resource_uri: String?,
    val title: String?,
    val total_items: Int?,
    val updated_at: String?
)

/** A page of a folder's downloads, with the folders in it. */
data class DownloadFolderContentResponse(
    val downloads: PagedListResponse<DownloadResponse>,
    val folders: List<DownloadFolderResponse>
)
