/*
 * Keeps the ticket-type list and the summary line in step with the purchase view model's live
 * data. Observers register only when both a view model and a lifecycle owner are present, and
 * either setter can complete that pair. A swapped-out view model loses both observers first.
 * Ticket types reach the list through its adapter's ItemCallback; the summary string is written
 * straight to the text view. The payment view model is held only for its getter.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import app.event.ticket.model.TicketTypeQuantityModel;
import app.ui.callback.ItemCallback;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel;
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel;
import java.util.List;

/**
 * Binding of layout/event_ticket_purchase_select_tickets.xml: the ticket types, fed to the list's adapter as
 * the view model's list arrives, and the running summary (total or count) under them.
 */
public class EventTicketPurchaseSelectTicketsBinding extends ViewDataBinding {
    public final RecyclerView ticketsRecyclerView;
    public final TextView ticketsSummaryText;
    private EventTicketPurchaseViewModel viewModel;
    private PaymentViewModel paymentViewModel;
    /**
     * Kept as fields so the same observer instances can be removed when the view model changes.
     */
    private final Observer<List<TicketTypeQuantityModel>> typesObserver = this::onTypes;
    private final Observer<String> summaryObserver = this::onSummary;

    protected EventTicketPurchaseSelectTicketsBinding(View root) {
        super(root);
        ticketsRecyclerView = root.findViewById(R.id.tickets_recycler_view);
        ticketsSummaryText = root.findViewById(R.id.tickets_summary_text);
    }

    public static EventTicketPurchaseSelectTicketsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EventTicketPurchaseSelectTicketsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_ticket_purchase_select_tickets, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventTicketPurchaseSelectTicketsBinding bind(View view) {
        return new EventTicketPurchaseSelectTicketsBinding(view);
    }

    public EventTicketPurchaseViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(EventTicketPurchaseViewModel viewModel) {
        if (this.viewModel != null) {
            // Detaching from the previous view model prevents two sources from writing to the same
            // list and text.
            this.viewModel.getTicketTypeList().removeObserver(typesObserver);
            this.viewModel.getTicketsSummary().removeObserver(summaryObserver);
        }
        this.viewModel = viewModel;
        observe();
    }

    public PaymentViewModel getPaymentViewModel() {
        return paymentViewModel;
    }

    public void setPaymentViewModel(PaymentViewModel paymentViewModel) {
        this.paymentViewModel = paymentViewModel;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observe();
    }

    private void observe() {
        // Nothing is registered until both halves exist; LiveData then sends the current value as
        // soon as the owner is active.
        if (viewModel == null || getLifecycleOwner() == null) return;
        viewModel.getTicketTypeList().observe(getLifecycleOwner(), typesObserver);
        viewModel.getTicketsSummary().observe(getLifecycleOwner(), summaryObserver);
    }

    @SuppressWarnings("unchecked")
    private void onTypes(List<TicketTypeQuantityModel> types) {
        // Types reach the adapter only if it implements ItemCallback and the list is non-null;
        // otherwise the update is dropped and not retried.
        if (types != null && ticketsRecyclerView.getAdapter() instanceof ItemCallback) {
            ((ItemCallback<List<TicketTypeQuantityModel>>) ticketsRecyclerView.getAdapter()).onItemSelected(types);
        }
    }

    private void onSummary(String summary) {
        // A null summary shows as empty text, since TextView treats null as an empty string.
        ticketsSummaryText.setText(summary);
    }
}
