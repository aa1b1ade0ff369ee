/*
 * Fills the payment step's summary list and total from the purchase view model's live data.
 * setViewModel and setLifecycleOwner each try to register both observers, which happens only once
 * both are set, so their call order doesn't matter. Summary rows go to whatever adapter the
 * recycler view holds, if it implements ItemCallback, and the total is formatted through a string
 * resource. The payment view model is only stored and returned; nothing here reads it.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import app.event.ticket.model.TicketPriceQuantity;
import app.ui.callback.ItemCallback;
import br.com.velrerix.domain.model.currency.Money;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel;
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel;
import java.util.List;

/**
 * Binding of layout/event_ticket_purchase_payment.xml: the purchase's summary (one row per chosen ticket type,
 * fed to the list's adapter), its total, and the container of the shared payment sheet.
 */
public class EventTicketPurchasePaymentBinding extends ViewDataBinding {
    public final androidx.recyclerview.widget.RecyclerView resumeRecyclerView;
    public final TextView totalPriceText;
    public final FrameLayout eventTicketPurchasePaymentPaymentFragment;
    private EventTicketPurchaseViewModel viewModel;
    private PaymentViewModel paymentViewModel;
    /**
     * Observers are held as fields so the same instances can be removed from an outgoing view
     * model.
     */
    private final Observer<List<TicketPriceQuantity>> resumeObserver = this::onResume;
    private final Observer<Money> totalObserver = this::onTotal;

    protected EventTicketPurchasePaymentBinding(View root) {
        super(root);
        resumeRecyclerView = root.findViewById(R.id.resume_recycler_view);
        totalPriceText = root.findViewById(R.id.total_price_text);
        eventTicketPurchasePaymentPaymentFragment = root.findViewById(R.id.event_ticket_purchase_payment_payment_fragment);
    }

    public static EventTicketPurchasePaymentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EventTicketPurchasePaymentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_ticket_purchase_payment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventTicketPurchasePaymentBinding bind(View view) {
        return new EventTicketPurchasePaymentBinding(view);
    }

    public EventTicketPurchaseViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(EventTicketPurchaseViewModel viewModel) {
        // Removing both observers from the old view model stops its updates from reaching these
        // views after a swap.
        if (this.viewModel != null) {
            this.viewModel.getTicketResumeList().removeObserver(resumeObserver);
            this.viewModel.getTotalTicketsPrice().removeObserver(totalObserver);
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
        // No value is pushed by hand; LiveData delivers the latest value to a newly added observer
        // once the owner is active.
        if (viewModel == null || getLifecycleOwner() == null) return;
        viewModel.getTicketResumeList().observe(getLifecycleOwner(), resumeObserver);
        viewModel.getTotalTicketsPrice().observe(getLifecycleOwner(), totalObserver);
    }

    @SuppressWarnings("unchecked")
    private void onResume(List<TicketPriceQuantity> items) {
        // Null lists and adapters that are not ItemCallback are skipped, so the adapter must be
        // attached before a value arrives: LiveData does not resend a value an observer already
        // received.
        if (items != null && resumeRecyclerView.getAdapter() instanceof ItemCallback) {
            ((ItemCallback<List<TicketPriceQuantity>>) resumeRecyclerView.getAdapter()).onItemSelected(items);
        }
    }

    private void onTotal(Money total) {
        // A null total blanks the text; otherwise the Money's toString becomes the argument of the
        // format resource.
        totalPriceText.setText(total == null ? "" : getRoot().getContext().getString(R.string.event_ticket_purchase_payment_total, total.toString()));
    }
}
