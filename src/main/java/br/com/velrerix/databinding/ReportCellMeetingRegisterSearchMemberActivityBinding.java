/*
 * Binds the member search screen: an add-member button calls the view model, and the search state
 * LiveData drives the list. A success fills a SearchMemberAdapter, and an empty or failed search
 * clears it. observe runs from both setViewModel and setLifecycleOwner and only starts once both
 * are set, so either may come first.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberViewModel;
import br.com.velrerix.presentation.cell.management.report.register.searchmember.SearchMemberAdapter;
import br.com.velrerix.presentation.model.Status;
import br.com.velrerix.ui.common.view.StateListView;

/** Binding of layout/report_cell_meeting_register_search_member_activity.xml. */
public class ReportCellMeetingRegisterSearchMemberActivityBinding extends ViewDataBinding {
    public final ToolbarDefaultBinding toolbarDefault;
    public final Button searchMemberAddMember;
    public final StateListView listMembers;

    private ReportCellMeetingRegisterSearchMemberViewModel viewModel;

    protected ReportCellMeetingRegisterSearchMemberActivityBinding(View root) {
        super(root);
        toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
        searchMemberAddMember = root.findViewById(R.id.search_member_add_member);
        listMembers = root.findViewById(R.id.list_members);
    }

    public static ReportCellMeetingRegisterSearchMemberActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.report_cell_meeting_register_search_member_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ReportCellMeetingRegisterSearchMemberActivityBinding bind(View view) {
        return new ReportCellMeetingRegisterSearchMemberActivityBinding(view);
    }

    public ReportCellMeetingRegisterSearchMemberViewModel getViewModel() {
        return viewModel;
    }

    /** The people found: each page goes into the list's adapter; nobody found (or a failed search) shows the empty view. */
    public void setViewModel(ReportCellMeetingRegisterSearchMemberViewModel viewModel) {
        this.viewModel = viewModel;
        // The lambda captures the argument, so a new setViewModel replaces the action.
        searchMemberAddMember.setOnClickListener(v -> viewModel.onAddMemberClick());
        observe();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observe();
    }

    private void observe() {
        LifecycleOwner owner = getLifecycleOwner();
        if (viewModel == null || owner == null) return;
        // Drops this owner's earlier observers on the search state so repeated calls keep a single
        // one.
        viewModel.getSearchState().removeObservers(owner);
        viewModel.getSearchState().observe(owner, resource -> {
            // A null resource leaves the list as it was.
            if (resource == null) return;
            // With any other adapter, or none, the list still switches views but no data is
            // passed.
            SearchMemberAdapter adapter = listMembers.getAdapter() instanceof SearchMemberAdapter
                ? (SearchMemberAdapter) listMembers.getAdapter() : null;
            Status status = resource.getStatus();
            // A SUCCESS with null data matches neither branch, leaving the view unchanged.
            if (status == Status.Companion.getSUCCESS() && resource.getData() != null) {
                if (adapter != null) adapter.submit(resource.getData());
                listMembers.showList();
            } else if (status == Status.Companion.getEMPTY_RESPONSE() || status == Status.Companion.getERROR()) {
                // Reached for EMPTY_RESPONSE and ERROR alike, so a failed search looks like an
                // empty one; LOADING and other statuses change nothing.
                if (adapter != null) adapter.clear();
                listMembers.showEmpty();
            }
        });
    }
}
