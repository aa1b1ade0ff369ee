/*
 * After inflate or bind, a caller passes a TicketTypeQuantityModel to setItem. setItem writes the
 * name, price, date and availability texts, which the model builds from the view's context. The
 * same availability result decides whether the amount picker can be used and whether it is dimmed.
 * The ticket container and the small-group tag component are only looked up here, and setItem
 * leaves them for the caller to fill.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import app.event.ticket.model.TicketTypeQuantityModel;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.event.pages.ticket_purchase.custom_views.AmountPickerView;
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent;

/**
 * Binding of layout/ticket_type_item.xml: one ticket type of the purchase's first step (name, price, sale
 * dates, availability), its quantity picker (enabled only while the type can be bought) and its small groups.
 */
public class TicketTypeItemBinding extends ViewDataBinding {
    public final LinearLayout ticketView;
    public final TextView titleText;
    public final TextView priceText;
    public final TextView dateText;
    public final TextView availabilityText;
    public final AmountPickerView pickAmount;
    public final SmallGroupTagComponent eventTicketTypeSmallGroupsComponent;
    private TicketTypeQuantityModel item;

    protected TicketTypeItemBinding(View root) {
        super(root);
        ticketView = root.findViewById(R.id.ticket_view);
        titleText = root.findViewById(R.id.title_text);
        priceText = root.findViewById(R.id.price_text);
        dateText = root.findViewById(R.id.date_text);
        availabilityText = root.findViewById(R.id.availability_text);
        pickAmount = root.findViewById(R.id.pick_amount);
        eventTicketTypeSmallGroupsComponent = root.findViewById(R.id.event_ticket_type_small_groups_component);
    }

    public static TicketTypeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ticket_type_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static TicketTypeItemBinding bind(View view) {
        return new TicketTypeItemBinding(view);
    }

    public TicketTypeQuantityModel getItem() {
        return item;
    }

    public void setItem(TicketTypeQuantityModel item) {
        this.item = item;
        // A null item is stored but changes no view, so a recycled row keeps whatever texts it
        // showed before.
        if (item == null) return;
        android.content.Context context = getRoot().getContext();
        titleText.setText(item.getEntityName());
        priceText.setText(item.getPriceText(context));
        // The date and availability builders return objects, and only their getText results are
        // shown here.
        dateText.setText(item.getDateText(context).getText());
        availabilityText.setText(item.buildAvailability(context).getText());
        // The picker state follows the same availability the text shows: a type that cannot be
        // sold is disabled and drawn at alpha 0.5. A selectable type is set back to alpha 1, so a
        // recycled row does not stay dimmed.
        boolean selectable = item.buildAvailability(context).isSelectable();
        pickAmount.setEnabled(selectable);
        pickAmount.setAlpha(selectable ? 1f : 0.5f);
    }
}
