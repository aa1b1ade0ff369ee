/*
 * Holds one schedule row with a date-range text and a name text, and setItem copies both from a
 * ScheduleDateFormatter. The values are read once per call, so later changes to that object show
 * only after setItem runs again.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/day_preview_item.xml. */
public class DayPreviewItemBinding extends ViewDataBinding {
    public final TextView dayPreviewItemDate;
    public final TextView dayPreviewItemName;
    /**
     * Holds the last object given to setItem; getItem returns it unchanged.
     */
    private app.event.ticket.model.ScheduleDateFormatter item;
    protected DayPreviewItemBinding(View root) {
        super(root);
        dayPreviewItemDate = root.findViewById(R.id.day_preview_item_date);
        dayPreviewItemName = root.findViewById(R.id.day_preview_item_name);
    }

    /**
     * Inflated unattached, and added with addView only when attachToParent is true.
     */
    public static DayPreviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.day_preview_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DayPreviewItemBinding bind(View view) {
        return new DayPreviewItemBinding(view);
    }

    public app.event.ticket.model.ScheduleDateFormatter getItem() { return item; }

    /** Time range and title of one schedule entry. */
    public void setItem(app.event.ticket.model.ScheduleDateFormatter item) {
        this.item = item;
        // The item must be non-null, because its getters are called without a check.
        dayPreviewItemDate.setText(item.getDateRange());
        dayPreviewItemName.setText(item.getEventName());
    }
}
