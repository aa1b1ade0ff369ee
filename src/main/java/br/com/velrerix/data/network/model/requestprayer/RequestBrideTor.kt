package br.com.velrerix.data.network.model.requestprayer

import com.google.gson.annotations.SerializedName

/** A prayer request as the server takes it; [showName] carries its category. */
data class RequestBrideTor(
    @SerializedName("member_id") val memberId: String,
    @SerializedName("request_content") val requestContent: String,
    @SerializedName("show_name") val showName: String
)
