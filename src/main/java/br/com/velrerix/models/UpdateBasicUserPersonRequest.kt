package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

/** The person's push id and name, sent when the push id changes. */
data class UpdateBasicUserPersonRequest(
    @SerializedName("one_signal_id") val oneSignalId: String,
    val user: RegisterBasicUser,
    @SerializedName("user_type") val userType: String?
)

data class RegisterBasicUser(
    val id: Int,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?
)
