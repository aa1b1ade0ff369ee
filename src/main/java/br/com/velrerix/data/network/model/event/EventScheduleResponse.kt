package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

/** One item of an event's schedule: its day ("yyyy-MM-dd") and its start and end times ("HH:mm:ss"). */
data class EventScheduleResponse(
    val id: Int,
    @SerializedName("resource_uri") val resourceUri: String,
    val title: String,
    val description: String,
    @SerializedName("event_date") val eventDate: String,
    val start: String,
    val end: String,
    @SerializedName("event") val eventUri: String
)
