/*
 * Shows one applied filter as a chip. The layout's root is itself the label, so the constructor
 * only casts it. setItem writes the filter's label, which needs a Context to resolve.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.event.pages.filter.EventFilter;

/** Binding of layout/event_list_filter_item.xml: an applied filter's chip (a tap removes it). */
public class EventListFilterItemBinding extends ViewDataBinding {
    public final TextView eventListFilterItemLabel;
    private EventFilter item;

    protected EventListFilterItemBinding(View root) {
        super(root);
        // The cast requires the layout's root view to be a TextView; any other root type throws
        // ClassCastException here.
        eventListFilterItemLabel = (TextView) root;
    }

    public static EventListFilterItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EventListFilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_list_filter_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventListFilterItemBinding bind(View view) {
        return new EventListFilterItemBinding(view);
    }

    public EventFilter getItem() {
        return item;
    }

    public void setItem(EventFilter item) {
        this.item = item;
        // The filter builds its own label text from the root view's context, and item must be
        // non-null.
        eventListFilterItemLabel.setText(item.getLabel(getRoot().getContext()));
    }
}
