package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName

/** A person of the church found by the member search. */
data class SearchMemberCellMembershipResponse(
    @SerializedName("full_name") val fullName: String,
    val email: String?,
    val cellphone: String?,
    val photo: String?,
    @SerializedName("resource_uri") val resourceUri: String
)
