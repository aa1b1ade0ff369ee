/*
 * Shows one material's detail from its view model's UI state. setViewModel wires retry to
 * onRetryClick and download to navigating with MATERIAL_DOWNLOAD_PROCESSING, then, like
 * setLifecycleOwner, calls observe, which starts observing the state only once both a view model
 * and a lifecycle owner exist. Each state shows only the progress, error or content view matching
 * its status, and fills texts from the state's error or data.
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
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailNavigationOption;
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailViewModel;
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUI;
import br.com.velrerix.presentation.model.Status;

/** Binding of layout/material_cell_detail_activity.xml. */
public class MaterialCellDetailActivityBinding extends ViewDataBinding {
    /**
     * Included toolbar, reached through its own binding.
     */
    public final ToolbarDefaultBinding toolbarDefault;
    public final View materialCellDetailProgress;
    public final View materialCellDetailError;
    public final TextView materialCellDetailErrorText;
    public final Button materialCellDetailRetry;
    public final View materialCellDetailContent;
    public final TextView materialCellDetailTitle;
    public final TextView materialCellDetailSubtitle;
    public final TextView materialCellDetailDescription;
    public final Button materialCellDetailDownload;

    private MaterialCellDetailViewModel viewModel;

    protected MaterialCellDetailActivityBinding(View root) {
        super(root);
        // The include's root is found by its id and handed to ToolbarDefaultBinding.bind, so the
        // toolbar's views are reached as toolbarDefault's fields.
        toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
        materialCellDetailProgress = root.findViewById(R.id.material_cell_detail_progress);
        materialCellDetailError = root.findViewById(R.id.material_cell_detail_error);
        materialCellDetailErrorText = root.findViewById(R.id.material_cell_detail_error_text);
        materialCellDetailRetry = root.findViewById(R.id.material_cell_detail_retry);
        materialCellDetailContent = root.findViewById(R.id.material_cell_detail_content);
        materialCellDetailTitle = root.findViewById(R.id.material_cell_detail_title);
        materialCellDetailSubtitle = root.findViewById(R.id.material_cell_detail_subtitle);
        materialCellDetailDescription = root.findViewById(R.id.material_cell_detail_description);
        materialCellDetailDownload = root.findViewById(R.id.material_cell_detail_download);
    }

    public static MaterialCellDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.material_cell_detail_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static MaterialCellDetailActivityBinding bind(View view) {
        return new MaterialCellDetailActivityBinding(view);
    }

    public MaterialCellDetailViewModel getViewModel() {
        return viewModel;
    }

    /** Shows the material's state (loading, error with retry, the material with its download button). */
    public void setViewModel(MaterialCellDetailViewModel viewModel) {
        this.viewModel = viewModel;
        // These lambdas use the viewModel argument rather than the field, so each listener stays
        // tied to the view model passed in this call.
        materialCellDetailRetry.setOnClickListener(v -> viewModel.onRetryClick());
        materialCellDetailDownload.setOnClickListener(
            v -> viewModel.navigate(MaterialCellDetailNavigationOption.MATERIAL_DOWNLOAD_PROCESSING));
        observe();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observe();
    }

    private void observe() {
        LifecycleOwner owner = getLifecycleOwner();
        // Returns until both exist, so setViewModel and setLifecycleOwner may come in either
        // order.
        if (viewModel == null || owner == null) return;
        viewModel.getUiState().observe(owner, state -> {
            // A null state counts as IDLE, which matches none of the three checks below, so
            // progress, error and content are all hidden.
            Status status = state == null ? Status.Companion.getIDLE() : state.getStatus();
            // Statuses are compared by identity with the companion's values, so a state's status
            // must be one of those same instances to match.
            materialCellDetailProgress.setVisibility(status == Status.Companion.getLOADING() ? View.VISIBLE : View.GONE);
            materialCellDetailError.setVisibility(status == Status.Companion.getERROR() ? View.VISIBLE : View.GONE);
            materialCellDetailContent.setVisibility(status == Status.Companion.getSUCCESS() ? View.VISIBLE : View.GONE);
            if (status == Status.Companion.getERROR()) {
                // The error text is the error's message, or cleared when the state carries no
                // error; it is only updated in the ERROR state.
                materialCellDetailErrorText.setText(state.getError() == null ? null : state.getError().getMessage());
            }
            MaterialCellUI material = state == null ? null : state.getData();
            // Content texts change only on SUCCESS with data; other states hide the content but
            // keep the last texts. Example: SUCCESS with data, then LOADING, then SUCCESS with
            // null data shows the content again with the first title still set.
            if (status == Status.Companion.getSUCCESS() && material != null) {
                materialCellDetailTitle.setText(material.getTitle());
                materialCellDetailSubtitle.setText(material.getSubtitle());
                materialCellDetailDescription.setText(material.getDescription());
                materialCellDetailDownload.setText(material.getAttachmentName());
                // The button's text is the attachment name, so with no name the button is hidden.
                materialCellDetailDownload.setVisibility(material.getAttachmentName() == null ? View.GONE : View.VISIBLE);
            }
        });
    }
}
