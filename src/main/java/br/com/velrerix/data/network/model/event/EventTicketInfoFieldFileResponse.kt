package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

/** The stored upload; its [token] is the field's answer. */
data class EventTicketInfoFieldFileResponse(
    @SerializedName("resource_uri") val resourceUri: String,
    val file: String?,
    val image: String?,
    val token: String
)
