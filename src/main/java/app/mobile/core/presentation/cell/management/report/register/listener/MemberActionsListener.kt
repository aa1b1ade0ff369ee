package app.mobile.core.presentation.cell.management.report.register.listener

import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI

/** What a row of the report's member list asks for: removing the member, or ticking them as present. */
interface MemberActionsListener {
    fun onRemoveRequested(member: ReportCellMeetingRegisterCellMemberUI, position: Int)
    fun onMemberChecked(member: ReportCellMeetingRegisterCellMemberUI, position: Int)
}
