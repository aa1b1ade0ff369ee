package br.com.velrerix.presentation.cell.management.report.list

/** The material a meeting studied. */
data class ReportCellMeetingMaterialUI(
    val name: String,
    val type: String = "",
    val content: String = "",
    val link: String = "",
    val id: String = link,
    val description: String = content,
    val letter: String = name
)
