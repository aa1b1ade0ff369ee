/*
 * Holds the nomenclatures the server sends, each with a field, a description, a gender and
 * singular and plural forms, and its sub-nomenclatures nested inline. Each SerializedName key
 * matches its property except resource_uri, sub_nomenclatures and nomenclature.
 */
package br.com.velrerix.data.network.model.nomenclature

import com.google.gson.annotations.SerializedName

/** One nomenclature as `api/v1/nomenclature/` sends it. */
data class NomenclatureResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("resource_uri") val resourceUri: String?,
    @SerializedName("field") val field: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("singular") val singular: String?,
    @SerializedName("plural") val plural: String?,
    @SerializedName("sub_nomenclatures") val subNomenclatures: List<SubNomenclatureResponse>?
)

/**
 * A sub-nomenclature points back to its parent only by URI, under the nomenclature key, and has no
 * field of its own.
 */
data class SubNomenclatureResponse(
    @SerializedName("id") val id: Long,
    @SerializedName("description") val description: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("singular") val singular: String?,
    @SerializedName("plural") val plural: String?,
    @SerializedName("resource_uri") val resourceUri: String?,
    @SerializedName("nomenclature") val nomenclatureUri: String?
)
