/*
 * Shows a meeting report's participant members in a list and lets the user check a member or
 * remove one, passing each action to a view model shared with the other register screens. A
 * removal is confirmed in a dialog, then sent to removeCellMembership. The fragment observes the
 * membership response and shows a non-cancelable loading dialog while it loads, then a snackbar on
 * success or an error message on failure. The next button sends PARTICIPANTS through the
 * onNextClick callback given at construction.
 */
package br.com.velrerix.presentation.cell.management.report.register.participants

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

import br.com.velrerix.databinding.ReportCellMeetingRegisterParticipantsBinding
import app.mobile.core.presentation.base.dialog.ConfirmationDialog
import br.com.velrerix.presentation.base.dialog.LoadingDialog
import app.shared.core.presentation.base.lifecycle.ViewState
import app.mobile.core.presentation.cell.management.report.register.adapter.MembersAdapter
import app.mobile.core.presentation.cell.management.report.register.listener.MemberActionsListener
import br.com.velrerix.presentation.model.Resource

import app.common.ui.MessageUtils
import app.common.ui.SnackbarUtils

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The default callback does nothing, so the next button has no effect unless a caller supplies its
 * own handler.
 */
class ReportCellMeetingRegisterParticipantsFragment(
    var onNextClick: (ReportCellMeetingRegisterFragmentNavigationOption) -> Unit = {}
) :
    Fragment(),
    MemberActionsListener {

    // Koin's sharedViewModel takes the instance from the host activity, so sibling register
    // fragments read and change the same member state.
    private val viewModel: ReportCellMeetingRegisterViewModel by sharedViewModel()

    private lateinit var binding: ReportCellMeetingRegisterParticipantsBinding

    private lateinit var mLoadingDialog: LoadingDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Setting the lifecycle owner lets LiveData bound in the layout update the views, and
        // binding the view model exposes it to layout expressions.
        binding = ReportCellMeetingRegisterParticipantsBinding.inflate(inflater).apply {
            executePendingBindings()
            lifecycleOwner = this@ReportCellMeetingRegisterParticipantsFragment
            viewModel = this@ReportCellMeetingRegisterParticipantsFragment.viewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.nextButton.setOnClickListener {
            onNextClick(ReportCellMeetingRegisterFragmentNavigationOption.PARTICIPANTS)
        }

        setupRecyclerView()
        // The loading dialog must exist before observation starts, because the observer can fire
        // at once with a cached value and would otherwise read the lateinit field before it is
        // set.
        initLoadingDialog()
        observeViewModel()
    }

    private fun observeViewModel() =
        viewModel.getParticipantMembershipResponse().observe(viewLifecycleOwner) { onRemoveStatusChanged(it) }

    private fun initLoadingDialog() {
        val loadingDialogBuilder = LoadingDialog.Builder(requireContext()).apply {
            isCancelable(false)
            withTitleAndMessage(
                R.string.report_cell_meeting_register_participants_remove_title_request,
                R.string.report_cell_meeting_register_participants_remove_subtitle_request
            )
        }

        mLoadingDialog = loadingDialogBuilder.build()
    }

    private fun setupRecyclerView() {
        // The fragment is the adapter's listener, so row actions come back through
        // onRemoveRequested and onMemberChecked, and the PARTICIPANT status tells the adapter
        // which kind of member list this is.
        val adapter = MembersAdapter(this, ReportCellMeetingRegisterMemberStatus.PARTICIPANT)
        // When the list component inflates its error view, the empty text there is replaced with
        // the no-members message.
        binding.membersList.setOnErrorInflate { showEmptyMessage(it) }
        binding.membersList.recyclerView.adapter = adapter
        binding.membersList.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    // The row position is passed on unchanged to the view model together with the member.
    override fun onRemoveRequested(member: ReportCellMeetingRegisterCellMemberUI, position: Int) {
        showRemoveConfirmation(member, position)
    }

    private fun showRemoveConfirmation(member: ReportCellMeetingRegisterCellMemberUI, position: Int) {
        val dialogBuilder = ConfirmationDialog.Builder(context).apply {
            setCancelable(false)

            setTitleAndMessage(
                R.string.report_cell_meeting_register_participants_remove_title_dialog,
                R.string.report_cell_meeting_register_participants_remove_subtitle_dialog
            )

            setPositiveButton(getString(R.string.report_cell_meeting_register_participants_remove_positive_button_dialog)) { di, _ ->
                onRemoveConfirmed(member, position, di)
            }

            setNegativeButton(getString(R.string.report_cell_meeting_register_participants_remove_negative_button_dialog)) { di, _ ->
                onRemoveCancelled(di)
            }
        }

        dialogBuilder.build().show()
    }

    private fun onRemoveConfirmed(member: ReportCellMeetingRegisterCellMemberUI, position: Int, dialog: DialogInterface) {
        // The confirmation is closed first so that the loading dialog, shown when the response
        // reports LOADING, does not open on top of it.
        dialog.dismiss()

        viewModel.removeCellMembership(member, position)
    }

    private fun onRemoveCancelled(dialog: DialogInterface) {
        dialog.dismiss()
    }

    override fun onMemberChecked(member: ReportCellMeetingRegisterCellMemberUI, position: Int) {
        viewModel.markMemberChecked(member, position)
    }

    private fun onRemoveStatusChanged(viewState: ViewState<Resource<*>>) {
        // A null state or a status other than these three falls through and changes nothing.
        // SUCCESS and ERROR both close the loading dialog before giving feedback.
        when (viewState.data?.status) {
            Status.SUCCESS -> {
                mLoadingDialog.cancel()

                SnackbarUtils.showMessage(
                    requireContext(),
                    binding.root,
                    R.string.report_cell_meeting_register_participants_remove_success
                )
            }
            Status.ERROR -> {
                mLoadingDialog.cancel()

                MessageUtils.showErrorMessage(requireActivity(), getString(R.string.report_cell_meeting_register_participants_remove_error))
            }
            Status.LOADING -> mLoadingDialog.show()
            else -> Unit
        }
    }

    companion object {
        /**
         * The given view must contain a TextView with id txt_empty, or the cast throws.
         */
        private fun showEmptyMessage(view: View) {
            (view.findViewById<View>(R.id.txt_empty) as TextView).setText(R.string.report_cell_meeting_register_participants_no_members)
        }
    }
}
