/*
 * Inflates or wraps card_item. It passes the title view and the root to FilterItemBinding and
 * keeps the title and the image as public fields.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.event.ticket.model.CategoryFilter;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/card_item.xml: a category card, titled with its name (its picture is loaded by the adapter), dimmed unless chosen. */
public class CardItemBinding extends FilterItemBinding<CategoryFilter> {
    public final TextView cardItemTitle;
    public final android.widget.ImageView image;

    protected CardItemBinding(View root) {
        // Only the title goes to the superclass. The image is looked up here alone and has no part
        // in FilterItemBinding.
        super(root, root.findViewById(R.id.card_item_title));
        cardItemTitle = root.findViewById(R.id.card_item_title);
        image = root.findViewById(R.id.image);
    }

    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CardItemBinding bind(View view) {
        return new CardItemBinding(view);
    }
}
