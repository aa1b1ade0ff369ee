/*
 * Fills the wizard's last page from the view model shared with the hosting activity. It writes the
 * typed notes and offering back into that view model's CellDetailViewState before asking it to
 * register the meeting. The page reads the state from the live data both to prefill its fields
 * and, on send, to check that someone was ticked as present.
 */
package br.com.velrerix.presentation.cell.management.report.register.observations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core.common.presentation.cell.management.report.register.state.CellDetailViewState
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterFragmentNavigationOption
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/** The report's last step: the meeting's notes and its offering, then sending the report. */
class ReportCellMeetingRegisterObservationsFragment(
    var onBackClick: (ReportCellMeetingRegisterFragmentNavigationOption) -> Unit = {}
) : Fragment() {

    // sharedViewModel scopes the instance to the activity, so it outlives this page and is the one
    // the activity holds.
    private val viewModel: ReportCellMeetingRegisterViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.report_cell_meeting_register_observations, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val notes = view.findViewById<EditText>(R.id.report_cell_meeting_register_observations_notes)
        val offering = view.findViewById<EditText>(R.id.report_cell_meeting_register_observations_offering)
        val error = view.findViewById<TextView>(R.id.report_cell_meeting_register_observations_error)
        // Each emission prefills only fields that are still empty, so a later update does not
        // overwrite what the person typed. A zero offering leaves the field empty instead of
        // showing 0.
        viewModel.getCellDetailStateLiveData().observe(viewLifecycleOwner) { resource ->
            (resource.data as? CellDetailViewState)?.let { state ->
                if (notes.text.isEmpty()) notes.setText(state.status)
                if (offering.text.isEmpty() && !state.offering.isZero()) offering.setText(state.offering.amount.toPlainString())
            }
        }
        view.findViewById<Button>(R.id.report_cell_meeting_register_observations_back).setOnClickListener {
            onBackClick(ReportCellMeetingRegisterFragmentNavigationOption.OBSERVATIONS)
        }
        view.findViewById<Button>(R.id.report_cell_meeting_register_observations_send).setOnClickListener {
            val state = viewModel.getCellDetailStateLiveData().value?.data as? CellDetailViewState ?: return@setOnClickListener
            val typed = offering.text.toString()
            // A field with no digit at all, such as an empty one or one holding only a currency
            // sign, counts as zero in the state's currency instead of being parsed.
            val amount = if (typed.none { it.isDigit() }) Money(0, state.offering.currency) else Money.parse(typed, state.offering.currency)
            // With no one ticked, the error shows and nothing is saved; a later send with someone
            // ticked hides it again.
            val nobodyCame = state.checkedMembers.isEmpty()
            error.visibility = if (nobodyCame) View.VISIBLE else View.GONE
            if (nobodyCame) return@setOnClickListener
            // Notes and offering are set on the shared state object itself before registerMeeting
            // runs.
            state.status = notes.text.toString().trim()
            state.offering = amount
            viewModel.registerMeeting()
        }
    }
}
