package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName

/** A person of a cell as the server sends it. */
data class CellMemberResponse(
    val id: Long,
    @SerializedName("membership_id") val membershipId: Long?,
    val name: String,
    val cellphone: String?,
    val email: String?,
    @SerializedName("has_whatsapp") val hasWhatsApp: Boolean?,
    val photo: String?,
    @SerializedName("resource_uri") val resourceUri: String,
    @SerializedName("membership_uri") val membershipUri: String?,
    @SerializedName("accepted_jesus") val acceptedJesus: Boolean?
)
