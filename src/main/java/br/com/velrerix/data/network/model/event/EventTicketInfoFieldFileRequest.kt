package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

/** A file for an upload field: [file] is a data URI ("data:image/png;base64,..."). */
data class EventTicketInfoFieldFileRequest(
    val name: String,
    @SerializedName("content_type") val contentType: String,
    val file: String,
    @SerializedName("event_ticket_info_field") val eventResourceUri: String
)
