package br.com.velrerix.presentation.cell.management.report.register.models

import android.os.Parcel
import android.os.Parcelable
import br.com.velrerix.domain.model.cell.CellMember

/** A person of the cell in the report wizard: ticked when present; a visitor may be kept on as a participant. */
data class ReportCellMeetingRegisterCellMemberUI(
    val user: CellMember,
    var checked: Boolean,
    val type: ReportCellMeetingRegisterMemberStatus,
    var visitorReplaced: Boolean = false
) : Parcelable {

    /** Marks a visitor as one who now takes part as a participant. */
    fun replaceVisitor() {
        visitorReplaced = true
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(user, flags)
        dest.writeInt(if (checked) 1 else 0)
        dest.writeInt(type.ordinal)
        dest.writeInt(if (visitorReplaced) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReportCellMeetingRegisterCellMemberUI> {
        override fun createFromParcel(source: Parcel) = ReportCellMeetingRegisterCellMemberUI(
            source.readParcelable(CellMember::class.java.classLoader)!!,
            source.readInt() == 1,
            ReportCellMeetingRegisterMemberStatus.values()[source.readInt()],
            source.readInt() == 1
        )

        override fun newArray(size: Int): Array<ReportCellMeetingRegisterCellMemberUI?> = arrayOfNulls(size)
    }
}
