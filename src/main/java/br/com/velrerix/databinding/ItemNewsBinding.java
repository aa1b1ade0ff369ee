/*
 * Keeps the title text and the image of a news item, looked up by id once in the constructor. Both
 * inflate forms end in bind, so a binding made from an existing view and one made by inflating
 * hold the same references; the caller fills the text and the image.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/item_news.xml. */
public class ItemNewsBinding extends ViewDataBinding {
    public final TextView itemNewsTitle;
    public final ImageView itemNewsImage;

    protected ItemNewsBinding(View root) {
        super(root);
        itemNewsTitle = root.findViewById(R.id.item_news_title);
        itemNewsImage = root.findViewById(R.id.item_news_image);
    }

    public static ItemNewsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemNewsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_news, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemNewsBinding bind(View view) {
        return new ItemNewsBinding(view);
    }
}
