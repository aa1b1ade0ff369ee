/*
 * Connects a billet dialog's views to a transaction model. Clicks go to the model's close and copy
 * callbacks, and the copy button's label follows the model's digits-copied live value. setModel
 * moves the observer off any previous model and writes the digits once. Observation starts once
 * both a model and a lifecycle owner are present, whichever is set last. Until an owner is set,
 * the label reflects only the value read when the model was set.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.event.model.EventTransactionModel;

/**
 * Binding of layout/event_ticket_purchase_billet.xml: the billet a purchase generated: its digits, a copy
 * button that reads "copied" for a moment (the model's copyCode) and a close button (the model's closeDialog).
 */
public class EventTicketPurchaseBilletBinding extends ViewDataBinding {
    public final ImageView billetClose;
    public final TextView billetDigits;
    public final Button billetCopyButton;
    private EventTransactionModel model;
    /**
     * One observer instance is kept in a field so that removeObserver on an outgoing model finds
     * the same instance that was registered.
     */
    private final Observer<Boolean> copiedObserver = this::onCopied;

    protected EventTicketPurchaseBilletBinding(View root) {
        super(root);
        billetClose = root.findViewById(R.id.billet_close);
        billetDigits = root.findViewById(R.id.billet_digits);
        billetCopyButton = root.findViewById(R.id.billet_copy_button);
        billetClose.setOnClickListener(v -> {
            if (model != null) model.getCloseDialog().invoke();
        });
        billetCopyButton.setOnClickListener(v -> {
            if (model != null) model.getCopyCode().invoke();
        });
    }

    public static EventTicketPurchaseBilletBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EventTicketPurchaseBilletBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_ticket_purchase_billet, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventTicketPurchaseBilletBinding bind(View view) {
        return new EventTicketPurchaseBilletBinding(view);
    }

    public EventTransactionModel getModel() {
        return model;
    }

    public void setModel(EventTransactionModel model) {
        // Detaching first stops a replaced model's later changes from relabelling this button.
        if (this.model != null) this.model.getDigitsCopied().removeObserver(copiedObserver);
        this.model = model;
        // A null model clears the field but leaves the last digits and label on screen.
        if (model == null) return;
        billetDigits.setText(model.getBilletDigits());
        observe();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observe();
    }

    private void observe() {
        if (model == null) return;
        // Applies the current value at once, so the label is right before LiveData delivers
        // anything.
        onCopied(model.getDigitsCopied().getValue());
        // Both setModel and setLifecycleOwner reach this point; LiveData ignores a repeat
        // registration of the same observer with the same owner and throws if the owner differs.
        if (getLifecycleOwner() != null) model.getDigitsCopied().observe(getLifecycleOwner(), copiedObserver);
    }

    private void onCopied(Boolean copied) {
        if (model == null) return;
        // True shows the copied string; false or null falls back to the model's own button text.
        billetCopyButton.setText(Boolean.TRUE.equals(copied) ? R.string.event_transaction_item_digits_copied : model.getCopyCodeButtonText());
    }
}
