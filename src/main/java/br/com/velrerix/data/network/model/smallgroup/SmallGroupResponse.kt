package br.com.velrerix.data.network.model.smallgroup

import com.google.gson.annotations.SerializedName

/** A small group as the server sends it. */
data class SmallGroupResponse(
    val id: Long?,
    val name: String?,
    val description: String?,
    @SerializedName("resource_uri") val resourceUri: String?
)
