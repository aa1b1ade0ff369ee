/*
 * Binds one event card: it gives typed fields found once by id, and setItem writes the event's
 * title, date and description into the text views.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import app.event.ticket.model.EventSummaryModel;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/event_card.xml: an event of the list (its picture is loaded by the adapter). */
public class EventCardBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextView eventCardTitle;
    public final TextView eventCardDate;
    public final TextView eventCardDescription;
    private EventSummaryModel item;

    protected EventCardBinding(View root) {
        super(root);
        image = root.findViewById(R.id.image);
        eventCardTitle = root.findViewById(R.id.event_card_title);
        eventCardDate = root.findViewById(R.id.event_card_date);
        eventCardDescription = root.findViewById(R.id.event_card_description);
    }

    /**
     * With a null parent, the root's layout_ attributes produce no layout params; the
     * three-argument form with the list as parent keeps them.
     */
    public static EventCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EventCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_card, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventCardBinding bind(View view) {
        return new EventCardBinding(view);
    }

    public EventSummaryModel getItem() {
        return item;
    }

    /**
     * Expects a non-null item, since each getter is called on it directly; the image view is not
     * touched here.
     */
    public void setItem(EventSummaryModel item) {
        this.item = item;
        eventCardTitle.setText(item.getTitleOrFallback());
        eventCardDate.setText(item.getDateText());
        eventCardDescription.setText(item.getDescription());
    }
}
