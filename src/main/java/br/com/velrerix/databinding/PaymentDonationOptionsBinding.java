/*
 * Wraps the inflated donation options layout and exposes its options RecyclerView, found once by
 * id; no adapter or data is set here.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/payment_donation_options.xml. */
public class PaymentDonationOptionsBinding extends ViewDataBinding {
    public final RecyclerView donationOptionsList;

    protected PaymentDonationOptionsBinding(View root) {
        super(root);
        donationOptionsList = root.findViewById(R.id.donation_options_list);
    }

    public static PaymentDonationOptionsBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the root's XML layout params are not applied until it is
        // added to one.
        return inflate(inflater, null, false);
    }

    public static PaymentDonationOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflate; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.payment_donation_options, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static PaymentDonationOptionsBinding bind(View view) {
        return new PaymentDonationOptionsBinding(view);
    }
}
