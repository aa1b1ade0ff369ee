/*
 * Looks up once, by id, the donation value's input layout, its edit field and the confirm button,
 * and exposes them as final fields. It holds no other state and sets no text or listeners.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of layout/field_donation_value.xml, the old donation sheet's value page: the value field, whose errors
 * PaymentValueErrors sets, and its confirm button.
 */
public class FieldDonationValueBinding extends ViewDataBinding {
    public final TextInputLayout valueView;
    public final TextInputEditText valueField;
    public final Button confirmButton;

    protected FieldDonationValueBinding(View root) {
        super(root);
        valueView = root.findViewById(R.id.value_view);
        valueField = root.findViewById(R.id.value_field);
        confirmButton = root.findViewById(R.id.confirm_button);
    }

    public static FieldDonationValueBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent for its layout params but attaches only when asked, and parent must
     * then be non-null.
     */
    public static FieldDonationValueBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.field_donation_value, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Expects a view from this layout, and any id not found leaves the matching field null.
     */
    public static FieldDonationValueBinding bind(View view) {
        return new FieldDonationValueBinding(view);
    }
}
