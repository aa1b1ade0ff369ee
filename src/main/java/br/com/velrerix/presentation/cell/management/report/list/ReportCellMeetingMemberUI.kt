package br.com.velrerix.presentation.cell.management.report.list

/** A person who came to a meeting. */
data class ReportCellMeetingMemberUI(
    val id: Long,
    val name: String,
    val phone: String = "",
    val photoPath: String = ""
)
