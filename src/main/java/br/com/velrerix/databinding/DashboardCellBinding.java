/*
 * Holds one cell's card on the dashboard: a cover image, initials, cell and leader names, an
 * auxiliaries value, and two sections for reports and material, each with a subtitle, an action
 * button and a see-all text. Views are looked up once by id in the private constructor, and no
 * text or click handling is set here. Only the three-argument inflate exists, so callers always
 * pass a parent (or null) and an attach flag.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import br.com.velrerix.jesuscopy.R;

/** Binding of layout dashboard_cell: a cell's card on the cell dashboard. */
public class DashboardCellBinding extends ViewDataBinding {
    public final ImageView imgCellCover;
    public final TextView cellInitials;
    public final TextView cellName;
    public final TextView cellLeaderName;
    public final TextView auxiliariesValue;
    public final TextView txtCellReportSubtitle;
    public final Button btnCellReportAction;
    public final TextView buttonSeeAllReports;
    public final TextView materialSubtitle;
    public final TextView txtCellMaterialSubtitle;
    public final Button btnCellMaterialAction;
    public final TextView buttonSeeAllMaterial;

    private DashboardCellBinding(View root) {
        super(root);
        imgCellCover = root.findViewById(R.id.img_cell_cover);
        cellInitials = root.findViewById(R.id.cell_initials);
        cellName = root.findViewById(R.id.cell_name);
        cellLeaderName = root.findViewById(R.id.cell_leader_name);
        auxiliariesValue = root.findViewById(R.id.auxiliaries_value);
        txtCellReportSubtitle = root.findViewById(R.id.txt_cell_report_subtitle);
        btnCellReportAction = root.findViewById(R.id.btn_cell_report_action);
        buttonSeeAllReports = root.findViewById(R.id.button_see_all_reports);
        materialSubtitle = root.findViewById(R.id.material_subtitle);
        txtCellMaterialSubtitle = root.findViewById(R.id.txt_cell_material_subtitle);
        btnCellMaterialAction = root.findViewById(R.id.btn_cell_material_action);
        buttonSeeAllMaterial = root.findViewById(R.id.button_see_all_material);
    }

    /**
     * With attach true the parent must be non-null. With attach false the parent only supplies
     * layout params for the inflated root.
     */
    public static DashboardCellBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.dashboard_cell, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DashboardCellBinding bind(View view) {
        return new DashboardCellBinding(view);
    }
}
