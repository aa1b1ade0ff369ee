/*
 * Names the two roles a person can join a meeting in, with a server value and a toolbar title
 * string for each.
 */
package br.com.velrerix.presentation.cell.management.report.register.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import br.com.velrerix.jesuscopy.R

/** Whether a person joins the meeting as a participant or as a visitor; [realName] is what the server takes. */
enum class ReportCellMeetingRegisterMemberStatus(val realName: String, @StringRes val toolbar_title: Int) : Parcelable {
    PARTICIPANT("participant", R.string.report_cell_meeting_register_added_participant),
    VISITOR("visitor", R.string.report_cell_meeting_register_added_visitor);

    /**
     * Only the ordinal is parceled, and createFromParcel reads it back with values()[ordinal].
     * Reordering or inserting constants changes what an already parceled value turns into.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(ordinal)

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReportCellMeetingRegisterMemberStatus> {
        override fun createFromParcel(source: Parcel): ReportCellMeetingRegisterMemberStatus = values()[source.readInt()]
        override fun newArray(size: Int): Array<ReportCellMeetingRegisterMemberStatus?> = arrayOfNulls(size)
    }
}
