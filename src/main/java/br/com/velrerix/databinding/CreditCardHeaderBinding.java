/*
 * Holds the single add-card button of the credit-card list header, looked up once by id when a
 * binding is built. Both inflate methods and bind end in the same constructor, so every route does
 * the same lookup.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/paymentnew_credit_card_header_item.xml. */
public class CreditCardHeaderBinding extends ViewDataBinding {
    public final Button addCreditCardButton;

    protected CreditCardHeaderBinding(View root) {
        super(root);
        addCreditCardButton = root.findViewById(R.id.add_credit_card_button);
    }

    public static CreditCardHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params. A true flag
     * then adds the view by addView, which needs a non-null parent.
     */
    public static CreditCardHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.paymentnew_credit_card_header_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CreditCardHeaderBinding bind(View view) {
        return new CreditCardHeaderBinding(view);
    }
}
