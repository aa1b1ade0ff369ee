/*
 * Binds the download detail screen, feeding its title, categories, description and button from the
 * detail LiveData of a view model. Both setViewModel and setLifecycleOwner call observe, which
 * subscribes only once a view model and an owner are both present, so the two can be set in either
 * order. Each new detail model replaces the one on screen, and the button's click handler and text
 * subscription move over to it.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailModel;
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailViewModel;
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/** Binding of layout/download_detail_activity.xml. */
public class DownloadDetailActivityBinding extends ViewDataBinding {
    public final ImageView image;
    public final AppBarLayout collapsingAppbar;
    public final CollapsingToolbarLayout collapsingAppbarFirstLayer;
    public final Toolbar toolbar;
    public final CardView cardSpotlight;
    public final TextView downloadDetailTitle;
    public final TextView downloadDetailCategories;
    public final TextView downloadDetailDescription;
    public final SmallGroupTagComponent downloadDetailSmallGroupsComponent;
    public final Button downloadDetailButton;
    public final FrameLayout downloadRelatedFragment;

    protected DownloadDetailActivityBinding(View root) {
        super(root);
        image = root.findViewById(R.id.image);
        collapsingAppbar = root.findViewById(R.id.collapsing_appbar);
        collapsingAppbarFirstLayer = root.findViewById(R.id.collapsing_appbar_first_layer);
        toolbar = root.findViewById(R.id.toolbar);
        cardSpotlight = root.findViewById(R.id.card_spotlight);
        downloadDetailTitle = root.findViewById(R.id.download_detail_title);
        downloadDetailCategories = root.findViewById(R.id.download_detail_categories);
        downloadDetailDescription = root.findViewById(R.id.download_detail_description);
        downloadDetailSmallGroupsComponent = root.findViewById(R.id.download_detail_small_groups_component);
        downloadDetailButton = root.findViewById(R.id.download_detail_button);
        downloadRelatedFragment = root.findViewById(R.id.download_related_fragment);
    }

    public static DownloadDetailActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DownloadDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.download_detail_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DownloadDetailActivityBinding bind(View view) {
        return new DownloadDetailActivityBinding(view);
    }

    private DownloadDetailViewModel viewModel;
    /**
     * The detail model now on screen, compared by identity so the same model delivered again does
     * nothing, and used to unsubscribe its button text when another model arrives.
     */
    private DownloadDetailModel shown;

    public DownloadDetailViewModel getViewModel() {
        return viewModel;
    }

    /** Shows the download's texts and a button that downloads or opens its file, its text following the file's status. */
    public void setViewModel(DownloadDetailViewModel viewModel) {
        this.viewModel = viewModel;
        observe();
    }

    /**
     * Re-runs observe so that a view model set before the owner starts being watched now.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observe();
    }

    private void observe() {
        LifecycleOwner owner = getLifecycleOwner();
        // LiveData cannot be observed without an owner, so this waits until both setters have
        // supplied their part.
        if (viewModel == null || owner == null) return;
        viewModel.getDetailModelLiveData().observe(owner, model -> {
            // A null value keeps what is already shown, and the same model delivered again, to
            // this or another observer, is skipped.
            if (model == null || model == shown) return;
            // Drops every observer this owner holds on the old model's button text, so the button
            // stops following the previous file's status.
            if (shown != null) shown.getButtonText().removeObservers(owner);
            shown = model;
            downloadDetailTitle.setText(model.getTitle());
            downloadDetailCategories.setText(model.getCategoriesText());
            downloadDetailDescription.setText(model.getDescription());
            // Replacing the listener ties each tap to the model shown at that moment.
            downloadDetailButton.setOnClickListener(v -> model.startDownload());
            // The button text tracks this model's status LiveData while the owner is active or
            // until another model replaces it.
            model.getButtonText().observe(owner, text -> downloadDetailButton.setText(text));
        });
    }
}
