package app.shared.core.presentation.cell.management.report.register.callback

import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI

/** The visitors list's rows: a remove tap asks first ([onRemoveMemberClick]); [removeMember] does it. */
interface CellMemberCallback {
    fun onRemoveMemberClick(member: ReportCellMeetingRegisterCellMemberUI, position: Int)
    fun removeMember(member: ReportCellMeetingRegisterCellMemberUI, position: Int)
}
