/*
 * Holds direct references to the views of one home news card for small groups, each looked up by
 * id once when the binding is built so callers can fill them without searching again. inflate
 * builds the card detached and adds it to parent only when attachToParent is true, then wraps it
 * through bind; bind alone wraps a view that already exists.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent;

/** Binding of layout/item_home_news_small_group.xml. */
public class ItemHomeNewsSmallGroupBinding extends ViewDataBinding {
    public final TextView tvNewsTitle;
    public final TextView tvNewsDescription;
    public final ImageView newsImgCover;
    public final View tvNewsContainer;
    public final View newsContentLayout;
    public final SmallGroupTagComponent newsItemSmallGroupsComponent;

    /**
     * Each lookup yields null if the layout has no view with that id, so these fields are only as
     * complete as the inflated layout.
     */
    protected ItemHomeNewsSmallGroupBinding(View root) {
        super(root);
        tvNewsTitle = root.findViewById(R.id.tv_news_title);
        tvNewsDescription = root.findViewById(R.id.tv_news_description);
        newsImgCover = root.findViewById(R.id.news_img_cover);
        tvNewsContainer = root.findViewById(R.id.tv_news_container);
        newsContentLayout = root.findViewById(R.id.news_content_layout);
        newsItemSmallGroupsComponent = root.findViewById(R.id.news_item_small_groups_component);
    }

    public static ItemHomeNewsSmallGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With false here, a non-null parent only supplies layout parameters; attaching happens
        // through the explicit addView, so parent must be non-null whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.item_home_news_small_group, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemHomeNewsSmallGroupBinding bind(View view) {
        return new ItemHomeNewsSmallGroupBinding(view);
    }
}
