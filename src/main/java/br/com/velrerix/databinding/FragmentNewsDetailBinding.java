/*
 * Wraps the news detail layout, caching its views for the article's image, web content, progress
 * and sharing, and binds the included toolbar through its own binding class. No values or
 * listeners are set here; the caller loads content and drives each view after inflating or
 * binding.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.base.components.AdvancedWebView;
import br.com.velrerix.presentation.share.ShareSheetView;
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent;

/** Binding of layout/fragment_news_detail.xml. */
public class FragmentNewsDetailBinding extends ViewDataBinding {
    public final FrameLayout newsDetailContainer;
    public final LinearLayout newsDetailLayout;
    public final NewsDetailToolbarBinding toolbarLayout;
    public final ImageView newsDetailImage;
    public final AdvancedWebView newsDetailWebView;
    public final ProgressBar newsDetailProgress;
    public final NestedScrollView newsDetailScroll;
    public final ShareSheetView newsDetailShareSheet;
    public final SmallGroupTagComponent newsDetailSmallGroupsComponent;

    protected FragmentNewsDetailBinding(View root) {
        super(root);
        newsDetailContainer = root.findViewById(R.id.news_detail_container);
        newsDetailLayout = root.findViewById(R.id.news_detail_layout);
        // The toolbar is an include, so its root is found by id and bound as a nested binding
        // whose views are searched only inside it.
        toolbarLayout = NewsDetailToolbarBinding.bind(root.findViewById(R.id.toolbar_layout));
        newsDetailImage = root.findViewById(R.id.news_detail_image);
        newsDetailWebView = root.findViewById(R.id.news_detail_web_view);
        newsDetailProgress = root.findViewById(R.id.news_detail_progress);
        newsDetailScroll = root.findViewById(R.id.news_detail_scroll);
        newsDetailShareSheet = root.findViewById(R.id.news_detail_share_sheet);
        newsDetailSmallGroupsComponent = root.findViewById(R.id.news_detail_small_groups_component);
    }

    /**
     * Detached inflation: no parent supplies layout parameters, and the root is not added
     * anywhere.
     */
    public static FragmentNewsDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentNewsDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_news_detail, parent, false);
        // With attachToParent true, the root is added to the parent after inflation, so parent
        // must be non-null then.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentNewsDetailBinding bind(View view) {
        return new FragmentNewsDetailBinding(view);
    }
}
