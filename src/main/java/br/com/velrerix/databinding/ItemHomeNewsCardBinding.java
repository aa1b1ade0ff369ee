/*
 * Exposes a news card's title, source-and-date text, cover image, text container and
 * exclusive-content icon, each found once by id. Nothing here binds data, so callers fill every
 * view.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/item_home_news_card.xml. */
public class ItemHomeNewsCardBinding extends ViewDataBinding {
    public final TextView tvNewsTitle;
    public final TextView tvSourceAndDate;
    public final ImageView imageCover;
    public final View tvNewsContainer;
    public final ImageView itemHomeNewsExclusiveContent;

    /**
     * The lookups run only here; afterwards callers read the stored fields, and an id missing from
     * the layout leaves its field null.
     */
    protected ItemHomeNewsCardBinding(View root) {
        super(root);
        tvNewsTitle = root.findViewById(R.id.tv_news_title);
        tvSourceAndDate = root.findViewById(R.id.tv_source_and_date);
        imageCover = root.findViewById(R.id.image_cover);
        tvNewsContainer = root.findViewById(R.id.tv_news_container);
        itemHomeNewsExclusiveContent = root.findViewById(R.id.item_home_news_exclusive_content);
    }

    public static ItemHomeNewsCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated unattached so the binding wraps the card's root; it joins parent only when
     * attachToParent is true.
     */
    public static ItemHomeNewsCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_news_card, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemHomeNewsCardBinding bind(View view) {
        return new ItemHomeNewsCardBinding(view);
    }
}
