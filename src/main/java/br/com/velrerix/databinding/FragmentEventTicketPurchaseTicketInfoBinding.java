/*
 * Wraps the ticket info layout of the ticket purchase flow, caching the container that holds the
 * holder forms and keeping the purchase view model for callers.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel;

/** Binding of layout/fragment_event_ticket_purchase_ticket_info.xml: the holder forms' container, one per ticket. */
public class FragmentEventTicketPurchaseTicketInfoBinding extends ViewDataBinding {
    public final LinearLayout ticketsContainer;
    /**
     * Only stored; no view reads from it in this binding, so setting it changes nothing on screen.
     */
    private EventTicketPurchaseViewModel viewModel;

    protected FragmentEventTicketPurchaseTicketInfoBinding(View root) {
        super(root);
        ticketsContainer = root.findViewById(R.id.tickets_container);
    }

    /**
     * The single-argument form inflates without a parent and returns a detached root.
     */
    public static FragmentEventTicketPurchaseTicketInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentEventTicketPurchaseTicketInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added to the parent by hand when asked, which
        // needs a non-null parent in that case.
        View root = inflater.inflate(R.layout.fragment_event_ticket_purchase_ticket_info, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentEventTicketPurchaseTicketInfoBinding bind(View view) {
        return new FragmentEventTicketPurchaseTicketInfoBinding(view);
    }

    public EventTicketPurchaseViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(EventTicketPurchaseViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
