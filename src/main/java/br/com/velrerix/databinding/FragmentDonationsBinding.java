/*
 * Binds the donation home screen on top of ViewDonationBinding, adding the donation type list, the
 * highlight list and the bank account button. The error and empty views are not looked up again:
 * retryLayout and reloadLayout reuse the base's viewError and viewEmpty under other names.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/fragment_donations.xml: the donation home's states, its two lists and the bank button. */
public class FragmentDonationsBinding extends ViewDonationBinding {
    public final RecyclerView donationTypeList;
    public final RecyclerView highlightList;
    public final ErrorView retryLayout;
    public final EmptyView reloadLayout;
    public final Button bankAccountButton;

    protected FragmentDonationsBinding(View root) {
        super(root);
        donationTypeList = root.findViewById(R.id.donation_type_list);
        highlightList = root.findViewById(R.id.highlight_list);
        // Read after super(root), so these hold whatever the base constructor assigned.
        retryLayout = viewError;
        reloadLayout = viewEmpty;
        bankAccountButton = root.findViewById(R.id.bank_account_button);
    }

    public static FragmentDonationsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent must be non-null when attachToParent is true, since the view is added to it by hand.
     */
    public static FragmentDonationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_donations, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentDonationsBinding bind(View view) {
        return new FragmentDonationsBinding(view);
    }
}
