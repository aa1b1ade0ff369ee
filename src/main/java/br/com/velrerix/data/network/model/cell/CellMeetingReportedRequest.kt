package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName

/** The body that reports a meeting: the members present, the notes and the offering. */
data class CellMeetingReportedRequest(
    val participants: List<Long>,
    @SerializedName("meeting_id") val meetingId: Int?,
    val date: String?,
    val observation: String,
    val contribution: Double,
    val currency: String
)
