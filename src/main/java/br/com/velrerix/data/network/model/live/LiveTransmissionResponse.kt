/*
 * Holds one transmission: its name, description, start and end as strings, live flag, live URL and
 * the small groups it names.
 */
package br.com.velrerix.data.network.model.live

import com.google.gson.annotations.SerializedName

data class LiveTransmissionResponse(
    val id: Long,
    val name: String?,
    val description: String?,
    val start: String?,
    val end: String?,
    @SerializedName("is_live") val isLive: Boolean?,
    @SerializedName("url_live") val urlLive: String?,
    @SerializedName("small_groups_names") val smallGroupsNames: List<String>?
)
