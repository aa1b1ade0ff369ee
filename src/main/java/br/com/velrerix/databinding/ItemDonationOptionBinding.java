/*
 * Finds a donation option row's image and name by id and exposes them as fields; this binding sets
 * no values, so callers fill both views.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/item_donation_option.xml. */
public class ItemDonationOptionBinding extends ViewDataBinding {
    public final ImageView donationOptionImage;
    public final TextView donationOptionName;

    protected ItemDonationOptionBinding(View root) {
        super(root);
        donationOptionImage = root.findViewById(R.id.donation_option_image);
        donationOptionName = root.findViewById(R.id.donation_option_name);
    }

    /**
     * With a null parent, no parent layout params are used when the row is inflated.
     */
    public static ItemDonationOptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated unattached so the binding wraps the row's own root; it is added to parent only when
     * attachToParent is true.
     */
    public static ItemDonationOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_donation_option, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemDonationOptionBinding bind(View view) {
        return new ItemDonationOptionBinding(view);
    }
}
