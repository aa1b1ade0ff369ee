package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName

/** A cell material as the server sends it; start and end are "yyyy-MM-dd". */
data class CellMaterialResponse(
    val id: Long,
    val text: String,
    val theme: String,
    val start: String,
    val end: String,
    val file: CellMaterialFileResponse?,
    @SerializedName("resource_uri") val resourceUri: String
)
