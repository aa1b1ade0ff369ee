package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName

/** A new person's details, sent when they join a cell. */
data class CellMembershipRequest(
    val name: String,
    val email: String,
    val cellphone: String,
    @SerializedName("birth_date") val birthDate: String,
    @SerializedName("marital_status") val maritalStatus: String?,
    @SerializedName("has_whatsapp") val hasWhatsApp: Boolean,
    val photo: CellMembershipPhotoRequest?
)
