/*
 * Connects the shared members list to a CellMemberCallback. An anonymous listener passed to
 * MembersAdapter sends remove requests to the callback's onRemoveMemberClick and marks ticked
 * members on the row model itself. The status is passed through unchanged.
 */
package app.shared.core.presentation.cell.management.report.register.adapter

import app.mobile.core.presentation.cell.management.report.register.adapter.MembersAdapter
import app.mobile.core.presentation.cell.management.report.register.listener.MemberActionsListener
import app.shared.core.presentation.cell.management.report.register.callback.CellMemberCallback
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus

/** The members list for a [CellMemberCallback]: a remove tap goes to its confirmation, a tick marks the member. */
class ReportCellMeetingMembersAdapter(
    callback: CellMemberCallback,
    status: ReportCellMeetingRegisterMemberStatus
) : MembersAdapter(object : MemberActionsListener {
    /**
     * Goes to onRemoveMemberClick, not removeMember, so the callback chooses whether removal
     * happens.
     */
    override fun onRemoveRequested(member: ReportCellMeetingRegisterCellMemberUI, position: Int) =
        callback.onRemoveMemberClick(member, position)

    override fun onMemberChecked(member: ReportCellMeetingRegisterCellMemberUI, position: Int) {
        // Changes the member object in place. This listener only ever sets checked to true and
        // never clears it.
        member.checked = true
    }
}, status)
