/*
 * Holds a donation list header with a Material card and an error text, each looked up once by id.
 * The caller decides whether the error text shows and what it says; the binding sets nothing.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;
import com.google.android.material.card.MaterialCardView;

/** Binding of layout/donation_credit_card_header_item.xml. */
public class DonationCreditCardHeaderItemBinding extends ViewDataBinding {
    public final MaterialCardView cardView;
    public final TextView txtError;

    protected DonationCreditCardHeaderItemBinding(View root) {
        super(root);
        cardView = root.findViewById(R.id.card_view);
        txtError = root.findViewById(R.id.txt_error);
    }

    public static DonationCreditCardHeaderItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated without attaching. With attachToParent true, addView runs on the parent, which must
     * then be non-null.
     */
    public static DonationCreditCardHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.donation_credit_card_header_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DonationCreditCardHeaderItemBinding bind(View view) {
        return new DonationCreditCardHeaderItemBinding(view);
    }
}
