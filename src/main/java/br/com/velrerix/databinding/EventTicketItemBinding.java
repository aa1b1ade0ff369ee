/*
 * Fills one row of a ticket list from an EventTicketModel. The constructor finds the five text
 * views once. setItem keeps the model and writes its title, ticket type, owner, formatted date and
 * payment status, hiding the owner line when the model says no owner is shown.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/event_ticket_item.xml. */
public class EventTicketItemBinding extends ViewDataBinding {
    public final TextView eventTicketItemTitle;
    public final TextView eventTicketItemType;
    public final TextView eventTicketItemOwner;
    public final TextView eventTicketItemDate;
    public final TextView eventTicketItemStatus;
    /**
     * Kept only so getItem can return the last ticket given to setItem.
     */
    private br.com.velrerix.presentation.event.model.EventTicketModel item;
    protected EventTicketItemBinding(View root) {
        super(root);
        eventTicketItemTitle = root.findViewById(R.id.event_ticket_item_title);
        eventTicketItemType = root.findViewById(R.id.event_ticket_item_type);
        eventTicketItemOwner = root.findViewById(R.id.event_ticket_item_owner);
        eventTicketItemDate = root.findViewById(R.id.event_ticket_item_date);
        eventTicketItemStatus = root.findViewById(R.id.event_ticket_item_status);
    }

    public static EventTicketItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_ticket_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventTicketItemBinding bind(View view) {
        return new EventTicketItemBinding(view);
    }

    public br.com.velrerix.presentation.event.model.EventTicketModel getItem() { return item; }

    /** The ticket's event, type, holder (when named), date and payment status. */
    public void setItem(br.com.velrerix.presentation.event.model.EventTicketModel item) {
        this.item = item;
        eventTicketItemTitle.setText(item.getEventTitle());
        eventTicketItemType.setText(item.getTicketType());
        eventTicketItemOwner.setText(item.getTicketOwnerName());
        // GONE removes the owner line from the layout, so it takes no space when hidden.
        eventTicketItemOwner.setVisibility(item.showTicketOwnerName() ? View.VISIBLE : View.GONE);
        // The date formatter needs a Context, taken from the root view. The item must be non-null,
        // as its getters are called without a check.
        eventTicketItemDate.setText(item.getFormattedDateToShowOnTicket(getRoot().getContext()));
        eventTicketItemStatus.setText(item.getPaymentStatus());
    }
}
