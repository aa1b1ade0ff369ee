/*
 * Binds the donation sheet's outer layout: a ViewFlipper plus nested bindings over the included
 * value and payment-option pages, each built by that page's own bind on the view found under its
 * id. The view model is only stored, and nothing here reads it or updates views from it.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.donation.options.DonationViewModel;

/** Binding of layout/fragment_donation_info.xml: the old donation sheet, its value page then its payment page. */
public class FragmentDonationInfoBinding extends ViewDataBinding {
    /**
     * A ViewFlipper shows one child at a time, so the caller moves between the two pages by
     * changing its displayed child.
     */
    public final ViewFlipper viewFlipper;
    public final FieldDonationValueBinding infoValueFragment;
    public final FragmentDonationPaymentOptionsBinding paymentOptionsFragment;
    private DonationViewModel viewModel;

    protected FragmentDonationInfoBinding(View root) {
        super(root);
        viewFlipper = root.findViewById(R.id.view_flipper);
        infoValueFragment = FieldDonationValueBinding.bind(root.findViewById(R.id.info_value_fragment));
        paymentOptionsFragment = FragmentDonationPaymentOptionsBinding.bind(root.findViewById(R.id.payment_options_fragment));
    }

    /**
     * This is the only inflate overload, and parent must be non-null when attachToParent is true.
     */
    public static FragmentDonationInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_donation_info, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentDonationInfoBinding bind(View view) {
        return new FragmentDonationInfoBinding(view);
    }

    public DonationViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(DonationViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
