/*
 * Binds the visitors step of the cell meeting report to ReportCellMeetingRegisterViewModel. The
 * add and search buttons each set a navigation option on the model. The visitor list is filled by
 * the same bindMembers helper that the participants binding uses, with the visitors taken from the
 * cell state. The back and next buttons are only exposed as fields here.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import app.core.common.presentation.cell.management.report.register.state.CellDetailViewState;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterNavigationOption;
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterViewModel;
import br.com.velrerix.ui.common.view.StateListView;

/** Binding of layout/fragment_report_cell_meeting_register_visitors.xml. */
public class FragmentReportCellMeetingRegisterVisitorsBinding extends ViewDataBinding {
    public final Button visitorsAddMember;
    public final Button visitorsSearchMember;
    public final StateListView listView;
    public final Button buttonBack;
    public final Button buttonNext;

    /**
     * Kept so that setLifecycleOwner can bind the same model again.
     */
    private ReportCellMeetingRegisterViewModel viewModel;

    protected FragmentReportCellMeetingRegisterVisitorsBinding(View root) {
        super(root);
        visitorsAddMember = root.findViewById(R.id.visitors_add_member);
        visitorsSearchMember = root.findViewById(R.id.visitors_search_member);
        listView = root.findViewById(R.id.list_view);
        buttonBack = root.findViewById(R.id.button_back);
        buttonNext = root.findViewById(R.id.button_next);
    }

    public static FragmentReportCellMeetingRegisterVisitorsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.fragment_report_cell_meeting_register_visitors, null, false));
    }

    public static FragmentReportCellMeetingRegisterVisitorsBinding bind(View view) {
        return new FragmentReportCellMeetingRegisterVisitorsBinding(view);
    }

    public ReportCellMeetingRegisterViewModel getViewModel() {
        return viewModel;
    }

    /** The cell's visitors, to tick as present; the buttons add a new person or look one up as a visitor. */
    public void setViewModel(ReportCellMeetingRegisterViewModel viewModel) {
        this.viewModel = viewModel;
        visitorsAddMember.setOnClickListener(
            v -> viewModel.setNavigationOption(ReportCellMeetingRegisterNavigationOption.ADD_MEMBER_VISITOR));
        visitorsSearchMember.setOnClickListener(
            v -> viewModel.setNavigationOption(ReportCellMeetingRegisterNavigationOption.SEARCH_MEMBER_VISITOR));
        // CellDetailViewState::getVisitors chooses which people from the cell state fill listView.
        ReportCellMeetingRegisterParticipantsBinding.bindMembers(this, viewModel, listView, CellDetailViewState::getVisitors);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // If the model was set before the owner, setViewModel runs again so its bindings see the
        // owner; the two click listeners are simply replaced.
        if (viewModel != null) setViewModel(viewModel);
    }
}
