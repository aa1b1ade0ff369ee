/*
 * Fills one holder form's header from an EventTicketPurchaseModel and keeps the "use my
 * information" button's visibility current. setTicketModel writes the order and type texts once.
 * Visibility is re-evaluated immediately, and then on each change of the model's can-fill live
 * value once a lifecycle owner exists. The button's click goes back to the same model's
 * fillUserData.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.event.model.EventTicketPurchaseModel;

/**
 * Binding of layout/event_ticket_purchase_ticket.xml: one ticket's holder form: "ticket N of M", its type, the
 * "use my information" button (shown while the form can be filled from the signed-in person) and the field
 * views' container.
 */
public class EventTicketPurchaseTicketBinding extends ViewDataBinding {
    public final TextView ticketOrderText;
    public final TextView ticketTypeNameText;
    public final Button useMyInformationButton;
    public final LinearLayout fieldsContainer;
    private EventTicketPurchaseModel ticketModel;
    /**
     * A single observer instance, so it can be removed from a replaced model.
     */
    private final Observer<Boolean> canFillObserver = this::onCanFill;

    protected EventTicketPurchaseTicketBinding(View root) {
        super(root);
        ticketOrderText = root.findViewById(R.id.ticket_order_text);
        ticketTypeNameText = root.findViewById(R.id.ticket_type_name_text);
        useMyInformationButton = root.findViewById(R.id.use_my_information_button);
        fieldsContainer = root.findViewById(R.id.fields_container);
        // Ignored while no model is set.
        useMyInformationButton.setOnClickListener(v -> {
            if (ticketModel != null) ticketModel.fillUserData();
        });
    }

    public static EventTicketPurchaseTicketBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_ticket_purchase_ticket, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventTicketPurchaseTicketBinding bind(View view) {
        return new EventTicketPurchaseTicketBinding(view);
    }

    public EventTicketPurchaseModel getTicketModel() {
        return ticketModel;
    }

    public void setTicketModel(EventTicketPurchaseModel ticketModel) {
        // The old model's can-fill changes must stop toggling a button that now belongs to another
        // ticket.
        if (this.ticketModel != null) this.ticketModel.getCanFillUserData().removeObserver(canFillObserver);
        this.ticketModel = ticketModel;
        if (ticketModel == null) return;
        // The order text is built by the model from resources, hence the view's context.
        ticketOrderText.setText(ticketModel.getOrderDescription(getRoot().getContext()));
        ticketTypeNameText.setText(ticketModel.getEntityName());
        observe();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observe();
    }

    private void observe() {
        if (ticketModel == null) return;
        // Evaluates visibility now, so it doesn't wait for the first change to be delivered.
        onCanFill(ticketModel.getCanFillUserData().getValue());
        if (getLifecycleOwner() != null) ticketModel.getCanFillUserData().observe(getLifecycleOwner(), canFillObserver);
    }

    private void onCanFill(Boolean canFill) {
        // The delivered value is not read: visibility comes from canAutoFill, and the live value
        // only triggers a recheck. No model hides the button.
        useMyInformationButton.setVisibility(ticketModel != null && ticketModel.canAutoFill() ? View.VISIBLE : View.GONE);
    }
}
