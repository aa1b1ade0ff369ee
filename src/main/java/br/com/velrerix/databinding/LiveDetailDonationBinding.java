/*
 * Wraps the donation page of the live screen, whose only reference is a single frame. The binding
 * puts nothing into that frame; the one-argument inflate builds the page with a null parent and
 * leaves it unattached, so the caller adds the page and fills the frame itself.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/live_detail_donation.xml: the live screen's donation page, holding the payment sheet. */
public class LiveDetailDonationBinding extends ViewDataBinding {
    public final FrameLayout liveDetailDonationPayment;

    protected LiveDetailDonationBinding(View root) {
        super(root);
        liveDetailDonationPayment = root.findViewById(R.id.live_detail_donation_payment);
    }

    public static LiveDetailDonationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LiveDetailDonationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.live_detail_donation, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static LiveDetailDonationBinding bind(View view) {
        return new LiveDetailDonationBinding(view);
    }
}
