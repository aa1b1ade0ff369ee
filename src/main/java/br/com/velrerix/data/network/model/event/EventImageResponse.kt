package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

/** A banner image of an event. */
data class EventImageResponse(
    val id: Int,
    @SerializedName("resource_uri") val resourceUri: String,
    @SerializedName("event") val eventUri: String,
    val image: String,
    @SerializedName("app_image") val appImage: String?,
    @SerializedName("main_color") val mainColor: String?,
    val thumbnail: String?
)
