/*
 * Identifies content to share by id, section and subgroup; each is optional.
 */
package br.com.velrerix.data.network.model.share

import com.google.gson.annotations.SerializedName

data class ShareContentRequest(
    @SerializedName("content_id") val contentId: Int?,
    val section: String?,
    val subgroup: Int?
)
