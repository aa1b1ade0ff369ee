/*
 * Shows the visitor list of a cell meeting report being registered and lets the user remove a
 * visitor's membership. The layout and this fragment share one view model, so list data and the
 * removal request state come from the same place. Tapping remove on a row opens a confirm dialog,
 * and confirming calls the view model. The view model's visitor membership response is observed to
 * show a blocking loading dialog, then an error message or a success snackbar. The Next and Back
 * buttons hand navigation to lambdas supplied by the host.
 */
package br.com.velrerix.presentation.cell.management.report.register.visitors

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterFragmentNavigationOption
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterViewModel
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.databinding.FragmentReportCellMeetingRegisterVisitorsBinding
import app.shared.core.presentation.base.dialog.ConfirmDialog
import app.shared.core.presentation.base.dialog.RequestDialog
import app.shared.core.presentation.base.lifecycle.ViewState
import app.shared.core.presentation.cell.management.report.register.adapter.ReportCellMeetingMembersAdapter
import app.shared.core.presentation.cell.management.report.register.callback.CellMemberCallback
import br.com.velrerix.presentation.model.Resource
import app.common.ui.MessageUtils
import app.common.ui.SnackbarUtils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Both navigation lambdas default to no-ops, so the buttons do nothing unless the host passes them
 * in.
 */
class ReportCellMeetingRegisterVisitorsFragment(
    var onNextClick: (ReportCellMeetingRegisterFragmentNavigationOption) -> Unit = {},
    var onBackClick: (ReportCellMeetingRegisterFragmentNavigationOption) -> Unit = {}
) : Fragment(), CellMemberCallback {

    // Koin's sharedViewModel scopes this to the host activity, so the other register steps see the
    // same state.
    private val viewModel by sharedViewModel<ReportCellMeetingRegisterViewModel>()

    private lateinit var binding: FragmentReportCellMeetingRegisterVisitorsBinding
    private lateinit var mLoadingDialog: RequestDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentReportCellMeetingRegisterVisitorsBinding.inflate(inflater)
        binding.executePendingBindings()
        // Setting a lifecycle owner lets LiveData used in the layout's binding expressions refresh
        // the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()

        // The loading dialog must be built before the observer is registered, because
        // onRemoveStateChanged uses the lateinit field.
        setupRemoveDialog()
        observeRemoveState()

        binding.buttonNext.setOnClickListener { onNextButtonClick(it) }
        binding.buttonBack.setOnClickListener { onBackButtonClick(it) }
    }

    // A row's remove tap goes through a confirmation dialog first.
    override fun onRemoveMemberClick(member: ReportCellMeetingRegisterCellMemberUI, position: Int) {
        showRemoveDialog(member, position)
    }

    // Unlike onRemoveMemberClick, this shows no dialog and only marks the member as checked in the
    // view model.
    override fun removeMember(member: ReportCellMeetingRegisterCellMemberUI, position: Int) {
        viewModel.markMemberChecked(member, position)
    }

    private fun setupRecyclerView() {
        // The VISITOR status tells the adapter which members to show, and this fragment receives
        // the row actions.
        val adapter = ReportCellMeetingMembersAdapter(this, ReportCellMeetingRegisterMemberStatus.VISITOR)
        // The list view passes its inflated empty or error view, which setEmptyMessage fills with
        // the no-visitors text.
        binding.listView.onErrorInflate = { setEmptyMessage(it) }
        binding.listView.recyclerView.adapter = adapter
        binding.listView.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    // Shows the "no members" text in the list's empty/error view
    private fun setEmptyMessage(view: View) {
        (view.findViewById<View>(R.id.txt_empty) as TextView).setText(R.string.report_cell_meeting_register_visitors_no_members)
    }

    private fun setupRemoveDialog() {
        mLoadingDialog = RequestDialog.Builder(requireContext()).apply {
            // The loading dialog cannot be dismissed by the user; only the ERROR and SUCCESS
            // branches below close it.
            isCancelable(false)
            withTitleAndMessage(
                R.string.report_cell_meeting_register_visitors_remove_title_request,
                R.string.report_cell_meeting_register_visitors_remove_subtitle_request
            )
        }.build()
    }

    private fun observeRemoveState() {
        viewModel.getVisitorMembershipResponse().observe(viewLifecycleOwner) { onRemoveStateChanged(it) }
    }

    private fun onRemoveStateChanged(loadingState: ViewState<*>) {
        // If the data is null or its status is null, no branch matches and nothing is shown or
        // closed.
        val response = loadingState.data as Resource<*>?

        when (response?.status) {
            // While the request runs, the blocking dialog stops further taps.
            Status.LOADING -> mLoadingDialog.show()
            Status.ERROR -> {
                mLoadingDialog.cancel()
                MessageUtils.showMessage(
                    requireActivity(),
                    getString(R.string.report_cell_meeting_register_visitors_remove_error)
                )
            }
            Status.SUCCESS -> {
                mLoadingDialog.cancel()
                SnackbarUtils.showMessage(
                    requireContext(),
                    binding.root,
                    R.string.report_cell_meeting_register_visitors_remove_success
                )
            }
        }
    }

    private fun showRemoveDialog(member: ReportCellMeetingRegisterCellMemberUI, position: Int) {
        val builder = ConfirmDialog.Builder(context).apply {
            setCancelable(false)
            withTitleAndMessage(
                R.string.report_cell_meeting_register_visitors_remove_title_dialog,
                R.string.report_cell_meeting_register_visitors_remove_subtitle_dialog
            )
            // Member and position are captured here so a confirm tap removes exactly the row that
            // was tapped.
            setPositiveButton(getString(R.string.report_cell_meeting_register_visitors_remove_positive_button_dialog)) { dialog, _ ->
                onRemoveConfirmed(
                    member,
                    position,
                    dialog
                )
            }
            setNegativeButton(getString(R.string.report_cell_meeting_register_visitors_remove_negative_button_dialog)) { dialog, _ ->
                onRemoveCancelled(dialog)
            }
        }

        builder.build().show()
    }

    private fun onRemoveConfirmed(
        member: ReportCellMeetingRegisterCellMemberUI,
        position: Int,
        dialog: DialogInterface
    ) {
        // The confirm dialog is closed first, so the loading dialog opened by the LOADING state is
        // the only one on screen.
        dialog.dismiss()
        // The row position goes along with the member, and the outcome arrives through
        // getVisitorMembershipResponse.
        viewModel.removeCellMembership(member, position)
    }

    private fun onRemoveCancelled(dialog: DialogInterface) {
        dialog.dismiss()
    }


    private fun onNextButtonClick(view: View) {
        // Both buttons report VISITORS, so the host knows which step of the flow sent the
        // navigation request.
        onNextClick(ReportCellMeetingRegisterFragmentNavigationOption.VISITORS)
    }

    private fun onBackButtonClick(view: View) {
        onBackClick(ReportCellMeetingRegisterFragmentNavigationOption.VISITORS)
    }
}
