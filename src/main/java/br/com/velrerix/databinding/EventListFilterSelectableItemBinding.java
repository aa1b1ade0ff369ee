/*
 * Wraps one selectable date option of the filter screen. Apart from looking up the label and
 * offering the inflate and bind factories, the class adds nothing to FilterItemBinding, which
 * receives the root and the label view.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.event.ticket.model.EventFilterItem;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/event_list_filter_selectable_item.xml: a date filter (today, this week, a chosen day...), dimmed unless chosen; it shows the chosen day. */
public class EventListFilterSelectableItemBinding extends FilterItemBinding<EventFilterItem> {
    public final TextView eventListFilterSelectableItemLabel;

    protected EventListFilterSelectableItemBinding(View root) {
        // The label is looked up twice by the same id, once for the superclass and once for the
        // public field, so both refer to the same view.
        super(root, root.findViewById(R.id.event_list_filter_selectable_item_label));
        eventListFilterSelectableItemLabel = root.findViewById(R.id.event_list_filter_selectable_item_label);
    }

    public static EventListFilterSelectableItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_list_filter_selectable_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventListFilterSelectableItemBinding bind(View view) {
        return new EventListFilterSelectableItemBinding(view);
    }
}
