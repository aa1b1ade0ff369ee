package app.cell.model

import br.com.velrerix.domain.model.cell.CellMember

/** A cell (church small group) that the signed-in person leads, with its people. */
data class Cell(
    val id: Int,
    val name: String,
    val image: String?,
    val pendingReports: Int,
    val currentMeetingId: Int?,
    val nextMeetingId: Int?,
    val currentMaterial: String?,
    val auxiliaries: List<CellMember>,
    val leaders: List<CellMember>,
    val participants: List<CellMember>,
    val visitors: List<CellMember>,
    val address: String? = null,
    val time: String? = null,
    val day: String? = null
) {
    val members: List<CellMember> get() = participants
}
