package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName

/** The material of a meeting as the server sends it. */
data class CellMeetingMaterialFileResponse(
    val name: String?,
    val url: String?,
    val theme: String?,
    @SerializedName("resource_uri") val resourceUri: String?
)
