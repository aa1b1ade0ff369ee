/*
 * Exposes a news row's title, description, cover image, text container and exclusive-content icon,
 * each found once by id. Nothing here binds data, so callers set the text, images and visibility.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/item_home_news.xml. */
public class ItemHomeNewsBinding extends ViewDataBinding {
    public final TextView tvNewsTitle;
    public final TextView tvNewsDescription;
    public final ImageView itemHomeNewsImgCover;
    public final View tvNewsContainer;
    public final ImageView itemHomeNewsExclusiveContent;

    /**
     * The lookups run only here; afterwards callers read the stored fields, and an id missing from
     * the layout leaves its field null.
     */
    protected ItemHomeNewsBinding(View root) {
        super(root);
        tvNewsTitle = root.findViewById(R.id.tv_news_title);
        tvNewsDescription = root.findViewById(R.id.tv_news_description);
        itemHomeNewsImgCover = root.findViewById(R.id.item_home_news_img_cover);
        tvNewsContainer = root.findViewById(R.id.tv_news_container);
        itemHomeNewsExclusiveContent = root.findViewById(R.id.item_home_news_exclusive_content);
    }

    public static ItemHomeNewsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated unattached so the binding wraps the row's root; it joins parent only when
     * attachToParent is true.
     */
    public static ItemHomeNewsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_news, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemHomeNewsBinding bind(View view) {
        return new ItemHomeNewsBinding(view);
    }
}
