/*
 * Binds one schedule row: setItem stores the entry and at once writes its formatted date, event
 * name and location into the three text views, so the row always reflects the last entry set.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/list_item.xml. */
public class ListItemBinding extends ViewDataBinding {
    public final TextView listItemDate;
    public final TextView listItemName;
    public final TextView listItemLocation;
    /**
     * Last entry given to setItem; null until the first call, and getItem returns it as stored.
     */
    private app.event.ticket.model.ScheduleDateFormatter item;
    protected ListItemBinding(View root) {
        super(root);
        listItemDate = root.findViewById(R.id.list_item_date);
        listItemName = root.findViewById(R.id.list_item_name);
        listItemLocation = root.findViewById(R.id.list_item_location);
    }

    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ListItemBinding bind(View view) {
        return new ListItemBinding(view);
    }

    public app.event.ticket.model.ScheduleDateFormatter getItem() { return item; }

    /** Time range, title and place of one schedule entry. */
    public void setItem(app.event.ticket.model.ScheduleDateFormatter item) {
        this.item = item;
        // The date text needs a Context, taken from the root view, so it is formatted with that
        // view's resources; item must not be null, since every line here dereferences it.
        listItemDate.setText(item.getFormattedDate(getRoot().getContext()));
        listItemName.setText(item.getEventName());
        listItemLocation.setText(item.getLocation());
    }
}
