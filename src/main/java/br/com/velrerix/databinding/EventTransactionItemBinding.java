/*
 * Renders one purchase row from an EventTransactionListModel and sends its three button taps to
 * that model. setModel writes all text and visibility at once, so a row given a new model is fully
 * redrawn. Only the copy button's label is live: it follows the model's digits-copied value,
 * immediately and then through an observer once a lifecycle owner exists. Replacing the model
 * first detaches that observer from the previous one.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.event.model.EventTransactionListModel;

/**
 * Binding of layout/event_transaction_item.xml: one purchase of "my tickets" (event, date, price, payment type
 * and status, billet or Pix digits with a copy button that reads "copied" for a moment, open tickets, cancel).
 */
public class EventTransactionItemBinding extends ViewDataBinding {
    public final TextView eventTransactionItemTitle;
    public final TextView eventTransactionItemDate;
    public final TextView eventTransactionItemPrice;
    public final TextView eventTransactionItemPaymentType;
    public final TextView eventTransactionItemPaymentStatus;
    public final TextView eventTransactionItemDigits;
    public final Button eventTransactionItemCopyCode;
    public final Button eventTransactionItemOpenTickets;
    public final Button eventTransactionItemCancel;
    private EventTransactionListModel model;
    /**
     * One instance, so removeObserver on the previous model finds what was registered.
     */
    private final Observer<Boolean> copiedObserver = this::onCopied;

    /**
     * True shows the copied string; false or null restores the model's own button text, and with
     * no model nothing changes.
     */
    private void onCopied(Boolean copied) {
        if (model != null) eventTransactionItemCopyCode.setText(Boolean.TRUE.equals(copied)
                ? R.string.event_transaction_item_digits_copied : model.getCopyCodeButtonText());
    }

    protected EventTransactionItemBinding(View root) {
        super(root);
        eventTransactionItemTitle = root.findViewById(R.id.event_transaction_item_title);
        eventTransactionItemDate = root.findViewById(R.id.event_transaction_item_date);
        eventTransactionItemPrice = root.findViewById(R.id.event_transaction_item_price);
        eventTransactionItemPaymentType = root.findViewById(R.id.event_transaction_item_payment_type);
        eventTransactionItemPaymentStatus = root.findViewById(R.id.event_transaction_item_payment_status);
        eventTransactionItemDigits = root.findViewById(R.id.event_transaction_item_digits);
        eventTransactionItemCopyCode = root.findViewById(R.id.event_transaction_item_copy_code);
        eventTransactionItemOpenTickets = root.findViewById(R.id.event_transaction_item_open_tickets);
        eventTransactionItemCancel = root.findViewById(R.id.event_transaction_item_cancel);
        // Each button does nothing until a model is set.
        eventTransactionItemCopyCode.setOnClickListener(v -> {
            if (model != null) model.getCopyCode().invoke();
        });
        eventTransactionItemOpenTickets.setOnClickListener(v -> {
            if (model != null) model.openTicketsQrCode();
        });
        eventTransactionItemCancel.setOnClickListener(v -> {
            if (model != null) model.cancelTransaction();
        });
    }

    public static EventTransactionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_transaction_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventTransactionItemBinding bind(View view) {
        return new EventTransactionItemBinding(view);
    }

    public EventTransactionListModel getModel() {
        return model;
    }

    public void setModel(EventTransactionListModel model) {
        // Without this, the old purchase's copied state would keep relabelling this row.
        if (this.model != null) this.model.getDigitsCopied().removeObserver(copiedObserver);
        this.model = model;
        if (model == null) return;
        eventTransactionItemTitle.setText(model.getEventTitle());
        eventTransactionItemDate.setText(model.getFormattedDateToShowOnTicket(getRoot().getContext()));
        eventTransactionItemPrice.setText(model.getPrice());
        eventTransactionItemPaymentType.setText(model.getPaymentTypeNameResource());
        eventTransactionItemPaymentStatus.setText(model.getPaymentStatus());
        eventTransactionItemPaymentStatus.setVisibility(model.showPaymentStatus() ? View.VISIBLE : View.GONE);
        // Pix digits take precedence: with both Pix and billet digits present, the Pix digits
        // show.
        String digits = model.getPixDigits() != null ? model.getPixDigits() : model.getBilletDigits();
        eventTransactionItemDigits.setText(digits);
        // && binds tighter than ||, so the pending check applies only to Pix. If the model reports
        // the billet copy button, the digits show whatever the payment state. With Pix digits and
        // a pending payment they also show; with Pix digits and a non-pending payment they stay
        // hidden.
        boolean showDigits = model.showCopyBilletDigitsButton() || model.getPixDigits() != null && model.getEntity().getPayment().isPending();
        eventTransactionItemDigits.setVisibility(showDigits ? View.VISIBLE : View.GONE);
        // The copy button shares the digits' visibility, so it never appears without the digits.
        eventTransactionItemCopyCode.setVisibility(showDigits ? View.VISIBLE : View.GONE);
        java.util.List<?> tickets = model.getEntity().getTickets();
        // Open tickets needs a non-null, non-empty ticket list; a purchase with zero tickets hides
        // it.
        eventTransactionItemOpenTickets.setVisibility(tickets != null && !tickets.isEmpty() ? View.VISIBLE : View.GONE);
        eventTransactionItemCancel.setVisibility(model.showCancelButton() ? View.VISIBLE : View.GONE);
        observeCopied();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observeCopied();
    }

    private void observeCopied() {
        if (model == null) return;
        // Applies the current copied state now, through the same observer that later updates
        // arrive on.
        copiedObserver.onChanged(model.getDigitsCopied().getValue());
        // Repeating this with the same owner is ignored by LiveData; a different owner makes it
        // throw.
        if (getLifecycleOwner() != null) model.getDigitsCopied().observe(getLifecycleOwner(), copiedObserver);
    }
}
