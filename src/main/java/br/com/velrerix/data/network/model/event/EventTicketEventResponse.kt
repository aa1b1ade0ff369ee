package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

/** The event as a ticket or transaction carries it. */
data class EventTicketEventResponse(
    val id: Int,
    @SerializedName("resource_uri") val resourceUri: String,
    val name: String,
    @SerializedName("start_date") val startDate: String?,
    @SerializedName("end_date") val endDate: String?,
    val location: EventTicketEventLocationResponse?
)
