package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

/** An event category (the filter screen's cards). */
data class EventCategoryResponse(
    val id: Int,
    @SerializedName("resource_uri") val resourceUri: String,
    val title: String?,
    val image: String?,
    @SerializedName("main_color") val mainColor: String?,
    @SerializedName("on_blacklist") val onBlacklist: Boolean?
)
