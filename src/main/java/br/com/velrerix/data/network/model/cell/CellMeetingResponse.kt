package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName

/** A cell meeting as the server sends it; date is "yyyy-MM-dd HH:mm". */
data class CellMeetingResponse(
    val id: Int,
    val date: String,
    val observation: String?,
    val contribution: Double?,
    val currency: String?,
    val canceled: Boolean,
    @SerializedName("is_reported") val isReported: Boolean,
    @SerializedName("resource_uri") val resourceUri: String,
    @SerializedName("formatted_location") val formattedLocation: String?,
    val material: CellMeetingMaterialFileResponse?,
    val participants: List<CellMemberResponse>,
    val visitors: List<CellMemberResponse>,
    @SerializedName("cancel_reason_display") val cancelReasonDisplay: String?,
    @SerializedName("cancel_reason_text") val cancelReasonText: String?,
    val cell: String?
)
