package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName

/** A cell as the server sends it. */
data class CellResponse(
    val id: Int,
    val name: String,
    val image: String?,
    @SerializedName("pending_reports") val pendingReports: Int,
    @SerializedName("current_meeting_id") val currentMeetingId: Int?,
    @SerializedName("next_meeting_id") val nextMeetingId: Int?,
    @SerializedName("current_material") val currentMaterialResourceUri: String?,
    val auxiliaries: List<CellMemberResponse>?,
    val leaders: List<CellMemberResponse>?,
    val participants: List<CellMemberResponse>?,
    val visitors: List<CellMemberResponse>?,
    @SerializedName("resource_uri") val resourceUri: String? = null
)
