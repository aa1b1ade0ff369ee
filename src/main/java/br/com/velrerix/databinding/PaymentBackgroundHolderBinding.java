/*
 * Wraps the inflated payment background layout and exposes its background group view, found once
 * when the binding is built.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/payment_background_holder.xml. */
public class PaymentBackgroundHolderBinding extends ViewDataBinding {
    public final View backgroundGroup;

    protected PaymentBackgroundHolderBinding(View root) {
        super(root);
        backgroundGroup = root.findViewById(R.id.background_group);
    }

    public static PaymentBackgroundHolderBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root gets no layout params from a
        // parent until it is added somewhere.
        return inflate(inflater, null, false);
    }

    public static PaymentBackgroundHolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflate; when attachToParent is true the parent must not be null.
        View root = inflater.inflate(R.layout.payment_background_holder, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static PaymentBackgroundHolderBinding bind(View view) {
        return new PaymentBackgroundHolderBinding(view);
    }
}
