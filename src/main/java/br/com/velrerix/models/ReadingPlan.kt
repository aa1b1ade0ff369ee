package br.com.velrerix.models

import com.google.gson.annotations.SerializedName

/** A reading plan as listed: its cover, name, how much of it the person has read, and whether it is exclusive content. */
data class ReadingPlan(
    val id: Long,
    val name: String?,
    @SerializedName("img_uri") val imgUri: String?,
    @SerializedName("percent_read") val percentRead: Int,
    @SerializedName("exclusive_content") val exclusiveContent: Boolean?
)
