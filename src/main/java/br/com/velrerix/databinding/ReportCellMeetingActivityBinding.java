/*
 * Binds the cell meeting report screen: the root, the shared default toolbar, a category filter,
 * the meeting list and an empty text, each found once when the binding is built. No data or
 * listeners are set here.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.ui.common.filter.CategoryFilterView;
import br.com.velrerix.ui.common.view.StateListView;

/** Binding of layout/report_cell_meeting_activity.xml. */
public class ReportCellMeetingActivityBinding extends ViewDataBinding {
    public final View reportCellMeetingRoot;
    public final ToolbarDefaultBinding toolbarDefault;
    public final CategoryFilterView filter;
    public final StateListView rcvMeetings;
    public final TextView emptyTextView;

    protected ReportCellMeetingActivityBinding(View root) {
        super(root);
        reportCellMeetingRoot = root.findViewById(R.id.report_cell_meeting_root);
        // The included toolbar gets its own binding built from the include's root, so its views
        // are reached through toolbarDefault rather than directly.
        toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
        filter = root.findViewById(R.id.filter);
        rcvMeetings = root.findViewById(R.id.rcv_meetings);
        emptyTextView = root.findViewById(R.id.empty_text_view);
    }

    public static ReportCellMeetingActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflate; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.report_cell_meeting_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ReportCellMeetingActivityBinding bind(View view) {
        return new ReportCellMeetingActivityBinding(view);
    }
}
