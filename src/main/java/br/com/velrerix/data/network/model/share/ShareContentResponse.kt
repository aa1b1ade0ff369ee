/*
 * Holds a share URL and a content name, alongside the same content id, section and subgroup fields
 * that the request carries.
 */
package br.com.velrerix.data.network.model.share

import com.google.gson.annotations.SerializedName

data class ShareContentResponse(
    @SerializedName("content_id") val contentId: Int?,
    @SerializedName("share_url") val shareUrl: String?,
    val section: String?,
    val subgroup: Int?,
    @SerializedName("content_name") val contentName: String?
)
