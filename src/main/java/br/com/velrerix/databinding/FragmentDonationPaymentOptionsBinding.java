package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/fragment_donation_payment_options.xml: the old sheet's saved cards and installments. */
public class FragmentDonationPaymentOptionsBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final AutoCompleteTextView installmentsDropdown;

    protected FragmentDonationPaymentOptionsBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recycler_view);
        installmentsDropdown = root.findViewById(R.id.installments_dropdown);
    }

    public static FragmentDonationPaymentOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDonationPaymentOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_donation_payment_options, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentDonationPaymentOptionsBinding bind(View view) {
        return new FragmentDonationPaymentOptionsBinding(view);
    }
}
