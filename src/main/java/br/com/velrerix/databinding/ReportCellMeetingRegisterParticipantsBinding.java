/*
 * Binds the participants step of the meeting register: two buttons set the view model's navigation
 * option to add or search a participant, and bindMembers shows the cell's participants in a
 * StateListView. setViewModel and setLifecycleOwner may come in any order: the owner setter reruns
 * setViewModel, and bindMembers returns early until an owner exists.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import app.core.common.presentation.cell.management.report.register.state.CellDetailViewState;
import app.mobile.core.presentation.cell.management.report.register.adapter.MembersAdapter;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterNavigationOption;
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterViewModel;
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI;
import br.com.velrerix.presentation.model.Resource;
import br.com.velrerix.presentation.model.Status;
import br.com.velrerix.ui.common.view.StateListView;
import java.util.List;
import kotlin.jvm.functions.Function1;

/** Binding of layout/report_cell_meeting_register_participants.xml. */
public class ReportCellMeetingRegisterParticipantsBinding extends ViewDataBinding {
    public final Button participantsAddMember;
    public final Button participantsSearchMember;
    public final StateListView membersList;
    public final Button nextButton;

    private ReportCellMeetingRegisterViewModel viewModel;

    protected ReportCellMeetingRegisterParticipantsBinding(View root) {
        super(root);
        participantsAddMember = root.findViewById(R.id.participants_add_member);
        participantsSearchMember = root.findViewById(R.id.participants_search_member);
        membersList = root.findViewById(R.id.members_list);
        nextButton = root.findViewById(R.id.next_button);
    }

    public static ReportCellMeetingRegisterParticipantsBinding inflate(LayoutInflater inflater) {
        // Only a parentless inflate exists; the root's XML layout params are dropped until it is
        // added to a parent.
        return bind(inflater.inflate(R.layout.report_cell_meeting_register_participants, null, false));
    }

    public static ReportCellMeetingRegisterParticipantsBinding bind(View view) {
        return new ReportCellMeetingRegisterParticipantsBinding(view);
    }

    public ReportCellMeetingRegisterViewModel getViewModel() {
        return viewModel;
    }

    /** The cell's participants, to tick as present; the buttons add a new person or look one up as a participant. */
    public void setViewModel(ReportCellMeetingRegisterViewModel viewModel) {
        this.viewModel = viewModel;
        participantsAddMember.setOnClickListener(
            v -> viewModel.setNavigationOption(ReportCellMeetingRegisterNavigationOption.ADD_MEMBER_PARTICIPANT));
        participantsSearchMember.setOnClickListener(
            v -> viewModel.setNavigationOption(ReportCellMeetingRegisterNavigationOption.SEARCH_MEMBER_PARTICIPANT));
        // CellDetailViewState::getParticipants picks which member list of the loaded cell is
        // shown.
        bindMembers(this, viewModel, membersList, CellDetailViewState::getParticipants);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Rerunning setViewModel re-sets the same click listeners and, now that an owner exists,
        // starts observing.
        if (viewModel != null) setViewModel(viewModel);
    }

    /**
     * Shows one of the cell's member lists once the cell is loaded: a progress while it loads, the list's error view
     * (its "no members" text) when the list is empty or the cell could not be loaded.
     */
    static void bindMembers(ViewDataBinding binding, ReportCellMeetingRegisterViewModel viewModel, StateListView list,
                            Function1<CellDetailViewState, LiveData<List<ReportCellMeetingRegisterCellMemberUI>>> members) {
        LifecycleOwner owner = binding.getLifecycleOwner();
        // Without an owner nothing is observed; setLifecycleOwner leads back here through
        // setViewModel.
        if (owner == null) return;
        // Removes every observer of this owner on the cell state, so repeated calls leave one, but
        // this also drops any other observer the same owner put there.
        viewModel.getCellDetailStateLiveData().removeObservers(owner);
        viewModel.getCellDetailStateLiveData().observe(owner, (Resource<?> resource) -> {
            // A null resource counts as IDLE: the progress is hidden and the return below ends the
            // call before getData is reached.
            Status status = resource == null ? Status.Companion.getIDLE() : resource.getStatus();
            if (status == Status.Companion.getLOADING()) list.showProgress(); else list.hideProgress();
            // On ERROR the list's error view is shown, and the check below then ends the call.
            if (status == Status.Companion.getERROR()) list.showError();
            // Continues only for SUCCESS with CellDetailViewState data; every other status or data
            // type stops here.
            if (status != Status.Companion.getSUCCESS() || !(resource.getData() instanceof CellDetailViewState)) return;
            LiveData<List<ReportCellMeetingRegisterCellMemberUI>> items = members.invoke((CellDetailViewState) resource.getData());
            // Each new success re-attaches to the member LiveData, dropping this owner's earlier
            // observers on it.
            items.removeObservers(owner);
            items.observe(owner, value -> {
                if (list.getAdapter() instanceof MembersAdapter && value != null) ((MembersAdapter) list.getAdapter()).setItems(value);
                // The view follows the value even without a MembersAdapter: a null or empty list
                // shows the error view, e.g. a cell with zero participants.
                if (value == null || value.isEmpty()) list.showError(); else list.showList();
            });
        });
    }
}
