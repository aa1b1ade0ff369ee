/*
 * Wraps an inflated event-highlight card. The constructor looks up the picture and three text
 * views once by id, and setItem writes an EventHighlightModel's title, date and highlight text
 * into the text views. Both inflate overloads and bind end in the constructor, and the image view
 * is only exposed, never filled here.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import app.event.ticket.model.EventHighlightModel;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/featured_event_item.xml: a highlighted event card (its picture is loaded by the adapter). */
public class FeaturedEventItemBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextView featuredEventItemTitle;
    public final TextView featuredEventItemDate;
    public final TextView featuredEventItemPlace;
    /**
     * Last model given to setItem, kept only so getItem can return it.
     */
    private EventHighlightModel item;

    protected FeaturedEventItemBinding(View root) {
        super(root);
        image = root.findViewById(R.id.image);
        featuredEventItemTitle = root.findViewById(R.id.featured_event_item_title);
        featuredEventItemDate = root.findViewById(R.id.featured_event_item_date);
        featuredEventItemPlace = root.findViewById(R.id.featured_event_item_place);
    }

    public static FeaturedEventItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FeaturedEventItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching lets the parent's layout params apply,
        // and attachToParent then adds the view by hand, so parent must be non-null when it is
        // true.
        View root = inflater.inflate(R.layout.featured_event_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FeaturedEventItemBinding bind(View view) {
        return new FeaturedEventItemBinding(view);
    }

    public EventHighlightModel getItem() {
        return item;
    }

    /**
     * item must be non-null. The highlight text needs a Context, taken from the root view, while
     * the title and date come straight from the model.
     */
    public void setItem(EventHighlightModel item) {
        this.item = item;
        featuredEventItemTitle.setText(item.getTitleOrFallback());
        featuredEventItemDate.setText(item.getDateText());
        featuredEventItemPlace.setText(item.getHighlightText(getRoot().getContext()));
    }
}
