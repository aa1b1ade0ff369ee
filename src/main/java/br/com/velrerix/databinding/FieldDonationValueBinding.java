package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** Binding of layout/field_donation_value.xml: the donation value field, whose errors PaymentValueErrors sets. */
public class FieldDonationValueBinding extends ViewDataBinding {
    public final TextInputLayout valueView;
    public final TextInputEditText valueInput;

    protected FieldDonationValueBinding(View root) {
        super(root);
        valueView = root.findViewById(R.id.value_view);
        valueInput = root.findViewById(R.id.value_input);
    }

    public static FieldDonationValueBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FieldDonationValueBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.field_donation_value, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FieldDonationValueBinding bind(View view) {
        return new FieldDonationValueBinding(view);
    }
}
