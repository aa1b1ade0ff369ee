/*
 * Collects a theme, from a spinner over a fixed string array, and free text, then passes both to
 * ReportCellMeetingCancelViewModel. That view model is built with the meeting taken from the
 * intent extra. One observer on cancelState drives the progress bar, the confirm button and the
 * error text. On success it returns the updated meeting with RESULT_OK and closes.
 */
package br.com.velrerix.presentation.cell.management.report.cancel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.model.Status
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** Cancels a meeting: the reason's theme and text; answers the updated meeting to the list. */
class ReportCellMeetingCancelActivity : BaseActivity() {

    /**
     * The extra is read only when the view model is first created, and Koin passes the meeting in
     * as a constructor parameter.
     */
    private val viewModel: ReportCellMeetingCancelViewModel by viewModel {
        parametersOf(intent.getParcelableExtra<ReportCellMeetingUI>(EXTRA_MEETING))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.report_cell_meeting_cancel_activity)
        configureToolbar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setTitle(R.string.report_cell_meeting_cancel_title)
        // This first access to viewModel is what creates it, so the intent extra is read here.
        findViewById<TextView>(R.id.report_cell_meeting_cancel_date).text = viewModel.meeting.shortDetailTitle
        val themes = findViewById<Spinner>(R.id.report_cell_meeting_cancel_theme)
        themes.adapter = ArrayAdapter.createFromResource(this, R.array.report_cell_meeting_cancel_themes, android.R.layout.simple_spinner_dropdown_item)
        val text = findViewById<EditText>(R.id.report_cell_meeting_cancel_text)
        val error = findViewById<TextView>(R.id.report_cell_meeting_cancel_error)
        val progress = findViewById<ProgressBar>(R.id.report_cell_meeting_cancel_progress)
        val confirm = findViewById<Button>(R.id.report_cell_meeting_cancel_confirm)
        // The spinner's selected item, as text, is the theme. It is null only when the spinner has
        // no items, and the view model then refuses to send.
        confirm.setOnClickListener { viewModel.cancelMeeting(themes.selectedItem?.toString(), text.text.toString()) }

        viewModel.cancelState.observe(this) { resource ->
            progress.visibility = if (resource.status == Status.LOADING) View.VISIBLE else View.GONE
            confirm.isEnabled = resource.status != Status.LOADING
            error.visibility = if (resource.status == Status.ERROR) View.VISIBLE else View.GONE
            // The error text is written on every state, and becomes null when the state carries no
            // error.
            error.text = resource.error?.message
            if (resource.status == Status.SUCCESS) {
                // The same key as the incoming extra, so the caller reads the updated meeting back
                // with it.
                setResult(RESULT_OK, Intent().putExtra(EXTRA_MEETING, resource.data))
                finish()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up closes without setting a result, so the caller gets the default RESULT_CANCELED.
        finish()
        return true
    }

    companion object Launcher {
        private const val EXTRA_MEETING = "br.com.velrerix.meeting_report"

        fun start(activity: Activity, requestCode: Int, meeting: ReportCellMeetingUI) {
            // Started for a result so the caller receives the meeting as changed by the
            // cancellation.
            activity.startActivityForResult(
                Intent(activity, ReportCellMeetingCancelActivity::class.java).putExtra(EXTRA_MEETING, meeting),
                requestCode
            )
        }
    }
}
