package br.com.velrerix.data.network.model.prayer_request

import com.google.gson.annotations.SerializedName

/** A prayer request as sent. */
data class BrideTorRequest(
    @SerializedName("request_type") val requestType: String,
    val description: String
)

/** A prayer request as answered. */
data class BrideTorResponse(
    val description: String?,
    @SerializedName("request_type") val requestType: String?
)
