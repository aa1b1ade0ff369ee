package br.com.velrerix.presentation.cell.management.report.list

import androidx.annotation.StringRes
import br.com.velrerix.jesuscopy.R

/** The tabs of the meeting list, in their saved order: this month's, the pending and the filled ones. */
enum class ReportCellMeetingCategoryUI(@StringRes private val title: Int) {
    ALL(R.string.report_cell_meeting_category_all),
    PENDING(R.string.report_cell_meeting_category_pending),
    FILLED(R.string.report_cell_meeting_category_filled);

    @StringRes
    fun getStringRes(): Int = title
}
