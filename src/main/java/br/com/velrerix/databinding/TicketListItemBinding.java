/*
 * Wraps a ticket_list_item row with three text views for a ticket's type name, quantity and price.
 * After inflate or bind, setItem stores a TicketPriceQuantity and copies the three texts as its
 * getters return them, with no formatting done here.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/ticket_list_item.xml. */
public class TicketListItemBinding extends ViewDataBinding {
    public final TextView ticketListItemName;
    public final TextView ticketListItemQuantity;
    public final TextView ticketListItemPrice;
    private app.event.ticket.model.TicketPriceQuantity item;
    /**
     * The three views are looked up once, so setItem only writes text into them.
     */
    protected TicketListItemBinding(View root) {
        super(root);
        ticketListItemName = root.findViewById(R.id.ticket_list_item_name);
        ticketListItemQuantity = root.findViewById(R.id.ticket_list_item_quantity);
        ticketListItemPrice = root.findViewById(R.id.ticket_list_item_price);
    }

    /**
     * The root is inflated detached so that bind receives the row itself, not the parent.
     */
    public static TicketListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ticket_list_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static TicketListItemBinding bind(View view) {
        return new TicketListItemBinding(view);
    }

    public app.event.ticket.model.TicketPriceQuantity getItem() { return item; }

    /** Ticket type, quantity ("x2") and price. */
    public void setItem(app.event.ticket.model.TicketPriceQuantity item) {
        // The item must not be null: its getters are called directly, so a null item throws
        // NullPointerException after the field has been set.
        this.item = item;
        ticketListItemName.setText(item.getTypeName());
        ticketListItemQuantity.setText(item.getQuantityLabel());
        ticketListItemPrice.setText(item.getPriceText());
    }
}
