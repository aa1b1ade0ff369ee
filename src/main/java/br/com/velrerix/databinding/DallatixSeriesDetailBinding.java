/*
 * Looks up the views of a series-detail screen with a collapsing app bar, and fills the title,
 * categories and description from a view model's LiveData. setViewModel and setLifecycleOwner both
 * lead into observe, which does nothing until both a view model and an owner are present. The two
 * setters may therefore be called in either order. The other views, such as the banner, the tag
 * component and the related-list frame, are only looked up here.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.dallatix.pages.dallatix_series_detail.DallatixSeriesDetailViewModel;
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/** Binding of layout/dallatix_series_detail.xml. */
public class DallatixSeriesDetailBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ImageView bannerImage;
    public final View headerOverlay;
    public final NestedScrollView scrollView;
    public final TextView seriesTitle;
    public final TextView seriesCategories;
    public final TextView seriesDescription;
    public final SmallGroupTagComponent dallatixSeriesDetailSmallGroupsComponent;
    public final FrameLayout dallatixSeriesDetailRelatedList;

    protected DallatixSeriesDetailBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        appBar = root.findViewById(R.id.app_bar);
        collapsingToolbar = root.findViewById(R.id.collapsing_toolbar);
        bannerImage = root.findViewById(R.id.banner_image);
        headerOverlay = root.findViewById(R.id.header_overlay);
        scrollView = root.findViewById(R.id.scroll_view);
        seriesTitle = root.findViewById(R.id.series_title);
        seriesCategories = root.findViewById(R.id.series_categories);
        seriesDescription = root.findViewById(R.id.series_description);
        dallatixSeriesDetailSmallGroupsComponent = root.findViewById(R.id.dallatix_series_detail_small_groups_component);
        dallatixSeriesDetailRelatedList = root.findViewById(R.id.dallatix_series_detail_related_list);
    }

    public static DallatixSeriesDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DallatixSeriesDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dallatix_series_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DallatixSeriesDetailBinding bind(View view) {
        return new DallatixSeriesDetailBinding(view);
    }

    /**
     * Stays null until setViewModel runs; observe returns early while it is null.
     */
    private DallatixSeriesDetailViewModel viewModel;

    public DallatixSeriesDetailViewModel getViewModel() {
        return viewModel;
    }

    /** Shows the series' title, categories and description. */
    public void setViewModel(DallatixSeriesDetailViewModel viewModel) {
        this.viewModel = viewModel;
        observe();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // super runs first, so that getLifecycleOwner inside observe already returns the new
        // owner.
        observe();
    }

    private void observe() {
        // Each call that passes this check adds another observer to the LiveData; nothing here
        // removes earlier ones.
        if (viewModel == null || getLifecycleOwner() == null) return;
        // Because the observer is tied to the lifecycle owner, LiveData delivers values only while
        // the owner is at least started and drops the observer when the owner is destroyed.
        viewModel.getDallatixSeriesDetail().observe(getLifecycleOwner(), model -> {
            // A null value leaves the three texts as they were.
            if (model == null) return;
            seriesTitle.setText(model.getTitle());
            seriesCategories.setText(model.getCategories());
            // The description comes from the model's entity, while the title and categories come
            // from the model itself. getEntity must therefore return non-null here.
            seriesDescription.setText(model.getEntity().getDescription());
        });
    }
}
