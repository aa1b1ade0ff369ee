/*
 * Holds one live channel: its display data, whether it is live, where to stream or open it, and
 * the transmission under way, if any.
 */
package br.com.velrerix.data.network.model.live

import com.google.gson.annotations.SerializedName

/**
 * id is a Long here, unlike the Int ids of the event models.
 */
data class LiveChannelResponse(
    val id: Long,
    val name: String?,
    val description: String?,
    val image: String?,
    @SerializedName("is_live") val isLive: Boolean?,
    @SerializedName("stream_url") val streamUrl: String?,
    val url: String?,
    @SerializedName("ongoing_transmission") val ongoingTransmission: LiveTransmissionResponse?,
    @SerializedName("resource_uri") val resourceUri: String?,
    @SerializedName("can_share") val canShare: Boolean?,
    @SerializedName("channel_type") val channelType: String?,
    @SerializedName("small_groups_names") val smallGroupsNames: List<String>?
)
