/*
 * Holds the cell dashboard views: a title, a progress bar, an empty-state text and a RecyclerView
 * list. The constructor is private, so instances come only from inflate or bind, which both end in
 * it. Nothing here sets an adapter or toggles the progress and empty views.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.jesuscopy.R;

/** Binding of layout dashboard_cell_activity: the cell dashboard screen. */
public class DashboardCellActivityBinding extends ViewDataBinding {
    public final TextView dashboardCellTitle;
    public final ProgressBar dashboardCellProgress;
    public final TextView dashboardCellEmpty;
    public final RecyclerView dashboardCellList;

    private DashboardCellActivityBinding(View root) {
        super(root);
        dashboardCellTitle = root.findViewById(R.id.dashboard_cell_title);
        dashboardCellProgress = root.findViewById(R.id.dashboard_cell_progress);
        dashboardCellEmpty = root.findViewById(R.id.dashboard_cell_empty);
        dashboardCellList = root.findViewById(R.id.dashboard_cell_list);
    }

    public static DashboardCellActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is handed to the inflater only for layout params. With attach true it must be
     * non-null, because addView is called on it.
     */
    public static DashboardCellActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.dashboard_cell_activity, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DashboardCellActivityBinding bind(View view) {
        return new DashboardCellActivityBinding(view);
    }
}
