/*
 * Gives typed fields for the views of one saved-card row, each found once by id in the constructor
 * so callers never search the view tree again. The inflate overloads create the layout and pass
 * its root to bind, which only wraps it; nothing here sets text, state or listeners on the views.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/donation_credit_card_item.xml. */
public class DonationCreditCardItemBinding extends ViewDataBinding {
    public final View cardContainer;
    public final RadioButton selectedRadio;
    public final TextView cardLabel;
    public final ImageView cardIcon;
    public final TextView cardLastDigits;
    public final ImageButton removeButton;

    protected DonationCreditCardItemBinding(View root) {
        super(root);
        cardContainer = root.findViewById(R.id.card_container);
        selectedRadio = root.findViewById(R.id.selected_radio);
        cardLabel = root.findViewById(R.id.card_label);
        cardIcon = root.findViewById(R.id.card_icon);
        cardLastDigits = root.findViewById(R.id.card_last_digits);
        removeButton = root.findViewById(R.id.remove_button);
    }

    public static DonationCreditCardItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false even when attaching, so parent only supplies
     * the root's layout params, and the root is then added by hand; parent must be non-null
     * whenever attachToParent is true.
     */
    public static DonationCreditCardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.donation_credit_card_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DonationCreditCardItemBinding bind(View view) {
        return new DonationCreditCardItemBinding(view);
    }
}
