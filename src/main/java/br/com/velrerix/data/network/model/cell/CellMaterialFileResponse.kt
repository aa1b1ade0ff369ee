package br.com.velrerix.data.network.model.cell

/** A material's file as the server sends it. */
data class CellMaterialFileResponse(
    val name: String,
    val url: String,
    val theme: String?
)
