/*
 * Wraps one saved-card row. The constructor looks up its five views, and setItem fills them from a
 * CreditCardModel and routes taps back to that model's select and remove calls. The checked state
 * is read from the model only when setItem runs, so a changed selection shows only after setItem
 * is called again.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import app.model.card.CreditCardEntity;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.paymentnew.model.CreditCardModel;

/** Binding of layout/paymentnew_credit_card_item.xml. */
public class CreditCardItemBinding extends ViewDataBinding {
    public final View cardContainer;
    public final RadioButton selectedRadio;
    public final TextView cardLabel;
    public final TextView cardLastDigits;
    public final ImageButton removeButton;

    protected CreditCardItemBinding(View root) {
        super(root);
        cardContainer = root.findViewById(R.id.card_container);
        selectedRadio = root.findViewById(R.id.selected_radio);
        cardLabel = root.findViewById(R.id.card_label);
        cardLastDigits = root.findViewById(R.id.card_last_digits);
        removeButton = root.findViewById(R.id.remove_button);
    }

    public static CreditCardItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CreditCardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.paymentnew_credit_card_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CreditCardItemBinding bind(View view) {
        return new CreditCardItemBinding(view);
    }

    /**
     * Holds the last model passed to setItem, kept even when it is null or has no card.
     */
    private CreditCardModel item;

    public CreditCardModel getItem() {
        return item;
    }

    /** Shows a saved card (brand, last four digits, whether it is chosen); tapping it chooses it, the bin removes it. */
    public void setItem(CreditCardModel item) {
        this.item = item;
        CreditCardEntity card = item == null ? null : item.getCreditCardEntity();
        // With no model or no card, the views keep whatever an earlier setItem put in them,
        // including the old click listeners.
        if (card == null) return;
        String number = card.getNumber();
        cardLabel.setText(card.getFlag().name());
        cardLastDigits.setText(getRoot().getContext().getString(R.string.payment_credit_card_last_digits,
                number.substring(Math.max(0, number.length() - 4))));
        // A null LiveData value counts as unchecked, because Boolean.TRUE.equals(null) is false.
        selectedRadio.setChecked(Boolean.TRUE.equals(item.isSelected().getValue()));
        cardContainer.setOnClickListener(v -> item.select());
        removeButton.setOnClickListener(v -> item.remove());
    }
}
