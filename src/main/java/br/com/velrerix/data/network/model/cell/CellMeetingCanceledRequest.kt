package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName

/** The body that cancels a meeting: the reason's text and theme. */
data class CellMeetingCanceledRequest(
    @SerializedName("cancel_reason_text") val cancelReasonText: String?,
    @SerializedName("cancel_reason_theme") val cancelReasonTheme: String,
    @SerializedName("meeting_id") val meetingId: Int?,
    val date: String?
)
