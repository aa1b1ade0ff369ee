/*
 * Binds one schedule day: a date text, a recycler for that day's entries and a see-more button.
 * setItem fills only the date, and the recycler and button are left for the caller to set up.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/event_day_item.xml. */
public class EventDayItemBinding extends ViewDataBinding {
    public final TextView eventDayItemDate;
    public final RecyclerView dayRecycler;
    public final Button seeMoreButton;
    private app.event.ticket.model.ScheduleDay item;
    protected EventDayItemBinding(View root) {
        super(root);
        eventDayItemDate = root.findViewById(R.id.event_day_item_date);
        dayRecycler = root.findViewById(R.id.day_recycler);
        seeMoreButton = root.findViewById(R.id.see_more_button);
    }

    /**
     * Inflates detached, so the parent only shapes the root's layout params; the root is added by
     * hand when attachToParent is true.
     */
    public static EventDayItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_day_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventDayItemBinding bind(View view) {
        return new EventDayItemBinding(view);
    }

    public app.event.ticket.model.ScheduleDay getItem() { return item; }

    /** The day as its title. */
    public void setItem(app.event.ticket.model.ScheduleDay item) {
        this.item = item;
        // Needs a non-null item, as getDate is called on it directly.
        eventDayItemDate.setText(item.getDate());
    }
}
