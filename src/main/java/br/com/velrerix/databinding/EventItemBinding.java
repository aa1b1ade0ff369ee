/*
 * Fills one row of a calendar month's event list from an EventItem. The constructor finds the
 * three text views, and setItem writes the weekday-and-day badge, the label and the full start
 * date and time.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import app.event.ticket.model.EventItem;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/event_item.xml: an event of a calendar month, by its weekday, day and title. */
public class EventItemBinding extends ViewDataBinding {
    public final TextView eventItemDay;
    public final TextView eventItemLabel;
    public final TextView eventItemDate;
    private EventItem item;

    protected EventItemBinding(View root) {
        super(root);
        eventItemDay = root.findViewById(R.id.event_item_day);
        eventItemLabel = root.findViewById(R.id.event_item_label);
        eventItemDate = root.findViewById(R.id.event_item_date);
    }

    public static EventItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventItemBinding bind(View view) {
        return new EventItemBinding(view);
    }

    public EventItem getItem() {
        return item;
    }

    public void setItem(EventItem item) {
        this.item = item;
        // The short name and the day of month go on two lines, so a short name "Seg" with day 7
        // shows "Seg" above "7". The item, its entity and its start date must all be non-null.
        eventItemDay.setText(item.getShortName() + "\n" + item.getEntity().getStartDate().getDayOfMonth());
        eventItemLabel.setText(item.getLabel());
        // The pattern gives a two-digit day, month and four-digit year separated by slashes, then
        // hours and minutes.
        eventItemDate.setText(item.getEntity().getStartDate().format("dd/MM/yyyy HH:mm"));
    }
}
