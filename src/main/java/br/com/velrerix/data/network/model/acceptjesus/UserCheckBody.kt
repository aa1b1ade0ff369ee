package br.com.velrerix.data.network.model.acceptjesus

import com.google.gson.annotations.SerializedName

/** The accept-Jesus form as the server takes it: the birth date as yyyy-MM-dd, the transmission by its resource URI. */
data class UserCheckBody(
    val name: String,
    @SerializedName("birth_date") val birthDate: String,
    val cellphone: String,
    val email: String,
    val transmission: String,
    @SerializedName("receive_messages") val receiveMessages: Boolean
)
