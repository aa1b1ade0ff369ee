/*
 * Carries one meeting between the report list and the register wizard, and across screens through
 * a Parcel. Each second-set parameter defaults to a first-set one (id to reportId, reportDate to
 * meetingDate, canReport to !isFilled, status to leaderNotes or an empty string). Whichever set a
 * caller fills, the other reads the same value unless both are passed. [date] falls back from
 * reportDate to meetingDate, then to a Calendar at time 0 when both are null.
 */
package br.com.velrerix.presentation.cell.management.report.list

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import androidx.annotation.ColorRes
import br.com.velrerix.domain.model.currency.Money
import java.util.Calendar

/**
 * A cell meeting as the report screens show it. The list builds it with its row texts (reportId, meetingDate...),
 * the register wizard with its own (id, reportDate...); [date] and [name] read whichever was given.
 */
data class ReportCellMeetingUI(
    val reportId: Int = 0,
    val hint: String = "",
    val meetingDate: Calendar? = null,
    val meetingDay: String = "",
    val fullMeetingDay: String = "",
    val dayOfMonth: String = "",
    val weekday: String = "",
    val receivedChild: Boolean = false,
    val isFilled: Boolean = false,
    @ColorRes val dateLabel: Int = 0,
    val letterName: String = "",
    val hour: String = "",
    val guests: List<ReportCellMeetingMemberUI> = emptyList(),
    val leaders: List<ReportCellMeetingMemberUI> = emptyList(),
    val material: ReportCellMeetingMaterialUI? = null,
    val letterBody: String = "",
    val leaderNotes: String? = null,
    val subscriptionStatus: String = "",
    val contribution: Money? = null,
    val meetingNumber: Int = 0,
    val slug: String = "",
    val leaderName: String = "",
    val id: Int = reportId,
    val shortDetailTitle: String = hint,
    val reportDate: Calendar? = meetingDate,
    val weekDay: String = weekday,
    val day: String = meetingDay,
    val formattedDate: String = dayOfMonth,
    val smallDayText: String = weekday,
    val canReport: Boolean = !isFilled,
    val hasReported: Boolean = isFilled,
    @ColorRes val canNotReportColor: Int = dateLabel,
    val detailTitle: String = hint,
    val time: String = hour,
    val visitors: List<ReportCellMeetingMemberUI> = guests,
    val participants: List<ReportCellMeetingMemberUI> = leaders,
    val supervisor: String? = null,
    val coordinator: String? = null,
    val status: String = leaderNotes.orEmpty(),
    val offering: Money? = contribution,
    val cellId: Int = 0,
    val cellUri: String = "",
    val notes: String = ""
) : Parcelable {

    /** The meeting's date and time. */
    val date: Calendar get() = reportDate ?: meetingDate ?: Calendar.getInstance().apply { timeInMillis = 0 }

    /** The cell's name, as the toolbar shows it. */
    val name: String get() = leaderName

    // The whole object goes into the parcel as one Gson JSON string. date and name have only
    // getters and no backing field, so they are not written and are recomputed after reading.
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ReportCellMeetingUI> {
        /**
         * Gson fills the fields straight from that JSON, so a value such as canReport comes back
         * as it was written, not derived again from isFilled.
         */
        override fun createFromParcel(source: Parcel): ReportCellMeetingUI = Gson().fromJson(source.readString(), ReportCellMeetingUI::class.java)
        override fun newArray(size: Int): Array<ReportCellMeetingUI?> = arrayOfNulls(size)
    }
}
