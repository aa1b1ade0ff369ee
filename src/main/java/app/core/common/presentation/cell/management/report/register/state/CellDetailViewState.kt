package app.core.common.presentation.cell.management.report.register.state

import androidx.lifecycle.MutableLiveData
import app.cell.model.Cell
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI

/** The report wizard's state: the cell, its participants and visitors to tick, the notes and the offering. */
data class CellDetailViewState(
    val cellDetail: Cell,
    val participants: MutableLiveData<MutableList<ReportCellMeetingRegisterCellMemberUI>>,
    val visitors: MutableLiveData<MutableList<ReportCellMeetingRegisterCellMemberUI>>,
    var status: String,
    var offering: Money
) {
    /** Everyone ticked as present, participants and visitors. */
    val checkedMembers: List<ReportCellMeetingRegisterCellMemberUI>
        get() = (participants.value.orEmpty() + visitors.value.orEmpty()).filter { it.checked }

    /** Those present who have accepted Jesus. */
    val acceptedJesusMembers: List<ReportCellMeetingRegisterCellMemberUI>
        get() = checkedMembers.filter { it.user.accepted }
}
