/*
 * Binds the meeting register wizard: a toolbar, a step indicator, a pager without swiping, and an
 * error panel with retry. setViewModel wires retry and setLifecycleOwner supplies the owner, and
 * either may come first, since both call observe. observe starts only once both are present, then
 * shows or hides the error panel from the view model's cell detail state.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.base.components.NonSwipeableViewPager;
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterViewModel;
import br.com.velrerix.presentation.model.Status;
import com.shuhart.stepview.StepView;

/** Binding of layout/report_cell_meeting_register_activity.xml. */
public class ReportCellMeetingRegisterActivityBinding extends ViewDataBinding {
    public final View reportCellMeetingRegisterCoordinatorLayout;
    public final ToolbarDefaultBinding toolbarDefault;
    public final StepView stepper;
    public final NonSwipeableViewPager viewPager;
    public final View reportCellMeetingRegisterError;
    public final TextView reportCellMeetingRegisterErrorText;
    public final Button reportCellMeetingRegisterRetry;

    private ReportCellMeetingRegisterViewModel viewModel;

    protected ReportCellMeetingRegisterActivityBinding(View root) {
        super(root);
        reportCellMeetingRegisterCoordinatorLayout = root.findViewById(R.id.report_cell_meeting_register_coordinator_layout);
        toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
        stepper = root.findViewById(R.id.stepper);
        viewPager = root.findViewById(R.id.view_pager);
        reportCellMeetingRegisterError = root.findViewById(R.id.report_cell_meeting_register_error);
        reportCellMeetingRegisterErrorText = root.findViewById(R.id.report_cell_meeting_register_error_text);
        reportCellMeetingRegisterRetry = root.findViewById(R.id.report_cell_meeting_register_retry);
    }

    public static ReportCellMeetingRegisterActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.report_cell_meeting_register_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ReportCellMeetingRegisterActivityBinding bind(View view) {
        return new ReportCellMeetingRegisterActivityBinding(view);
    }

    public ReportCellMeetingRegisterViewModel getViewModel() {
        return viewModel;
    }

    /** Covers the wizard with the error and a retry when the meeting or its cell could not be loaded. */
    public void setViewModel(ReportCellMeetingRegisterViewModel viewModel) {
        this.viewModel = viewModel;
        // The lambda captures the argument, so a later setViewModel replaces the listener with one
        // for the new model.
        reportCellMeetingRegisterRetry.setOnClickListener(v -> viewModel.onRetryClick());
        observe();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Covers the case where the view model was set before the owner.
        observe();
    }

    private void observe() {
        LifecycleOwner owner = getLifecycleOwner();
        // Until both are set, observing is skipped; the other setter retries it.
        if (viewModel == null || owner == null) return;
        // Clears earlier observers so repeated calls do not stack them; this removes every
        // observer this owner has on that LiveData, not only those added here.
        viewModel.getCellDetailStateLiveData().removeObservers(owner);
        viewModel.getCellDetailStateLiveData().observe(owner, resource -> {
            // Only an ERROR status counts as failed; a null resource or any other status, e.g. a
            // later LOADING or SUCCESS, hides the panel.
            boolean failed = resource != null && resource.getStatus() == Status.Companion.getERROR();
            reportCellMeetingRegisterError.setVisibility(failed ? View.VISIBLE : View.GONE);
            // With no error object the text is set to null, which shows as empty.
            if (failed) reportCellMeetingRegisterErrorText.setText(resource.getError() == null ? null : resource.getError().getMessage());
        });
    }
}
