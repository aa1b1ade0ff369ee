/*
 * Shows one meeting's details, loaded by CellMeetingViewModel from the id in the meeting extra.
 * One observer toggles the progress bar, the error text and the retry button, and renders the data
 * whenever a state carries it. The summary is chosen in order: canceled, then reported, else not
 * reported.
 */
package br.com.velrerix.presentation.cell.management.report.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.cell.model.CellDetails
import app.core.ui.feature.cell.meeting.report.view.CellMeetingViewModel
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.model.Status
import org.koin.androidx.viewmodel.ext.android.viewModel

/** A meeting's report as it was sent, or the reason it was canceled. */
class ReportCellMeetingDetailActivity : BaseActivity() {

    /**
     * The view model outlives a configuration change, which is why load runs only on the first
     * creation.
     */
    private val viewModel: CellMeetingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.report_cell_meeting_detail_activity)
        configureToolbar(findViewById<Toolbar>(R.id.toolbar))
        // The extra may be missing. The title is then null, and both load and retry ask for id 0.
        val meeting = intent.getParcelableExtra<ReportCellMeetingUI>(EXTRA_MEETING)
        supportActionBar?.title = meeting?.shortDetailTitle
        val progress = findViewById<ProgressBar>(R.id.report_cell_meeting_detail_progress)
        val error = findViewById<TextView>(R.id.report_cell_meeting_detail_error)
        val retry = findViewById<Button>(R.id.report_cell_meeting_detail_retry)
        retry.setOnClickListener { viewModel.load(meeting?.id ?: 0) }
        viewModel.meetingState.observe(this) { resource ->
            progress.visibility = if (resource.status == Status.LOADING) View.VISIBLE else View.GONE
            val failed = resource.status == Status.ERROR
            error.visibility = if (failed) View.VISIBLE else View.GONE
            // Retry takes the error's visibility, so it appears only in the error state.
            retry.visibility = error.visibility
            // The text is written even while hidden, falling back to the generic message when the
            // error has none.
            error.text = resource.error?.message ?: getString(R.string.report_cell_meeting_msg_error)
            // Data is rendered whenever it is present, whatever the status.
            resource.data?.let { show(it) }
        }
        // A saved state means the view model already holds or is fetching the meeting, so no
        // second request is made.
        if (savedInstanceState == null) viewModel.load(meeting?.id ?: 0)
    }

    private fun show(details: CellDetails) {
        findViewById<TextView>(R.id.report_cell_meeting_detail_location).text = details.formattedLocation
        findViewById<TextView>(R.id.report_cell_meeting_detail_material).text = details.material?.name
        // canceled is checked first, so a meeting flagged both canceled and reported shows the
        // cancel reason.
        findViewById<TextView>(R.id.report_cell_meeting_detail_summary).text = when {
            details.canceled -> getString(R.string.report_cell_meeting_detail_canceled, details.cancelReasonDisplay, details.cancelReasonText)
            details.reported -> getString(
                R.string.report_cell_meeting_detail_reported,
                details.participants.joinToString { it.name }.ifEmpty { "-" },
                details.visitors.joinToString { it.name }.ifEmpty { "-" },
                details.offering.toString(),
                details.observation.orEmpty()
            )
            else -> getString(R.string.report_cell_meeting_detail_not_reported)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object Launcher {
        private const val EXTRA_MEETING = "br.com.velrerix.meeting_report"

        /**
         * Started for a result, but this screen never sets one, so the caller always gets
         * RESULT_CANCELED.
         */
        fun start(activity: Activity, requestCode: Int, meeting: ReportCellMeetingUI) {
            activity.startActivityForResult(
                Intent(activity, ReportCellMeetingDetailActivity::class.java).putExtra(EXTRA_MEETING, meeting),
                requestCode
            )
        }
    }
}
