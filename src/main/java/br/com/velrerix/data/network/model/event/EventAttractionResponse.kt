package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

/** A speaker or attraction of an event. */
data class EventAttractionResponse(
    val id: Int,
    @SerializedName("resource_uri") val resourceUri: String,
    val name: String,
    val title: String?,
    val description: String?,
    val photo: String?,
    val url: String?,
    @SerializedName("event") val eventUri: String
)
