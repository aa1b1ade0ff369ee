package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ObservableField;
import app.event.ticket.model.PhoneFieldViewModel;
import br.com.velrerix.jesuscopy.R;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;

/**
 * Binding of layout/phone_field.xml: a phone answer of a ticket form, the country picker beside the number
 * (two-way bound to the model's phone text), with the model's error message shown on the field.
 */
public class PhoneFieldBinding extends TextAnswerBinding<PhoneFieldViewModel> {
    public final TextInputEditText eventTicketPurchaseInfoFieldsEditText;
    public final CountryCodePicker personalDataCcpPhone;

    protected PhoneFieldBinding(View root) {
        super(root, root.findViewById(R.id.event_ticket_purchase_info_fields_edit_text));
        eventTicketPurchaseInfoFieldsEditText = root.findViewById(R.id.event_ticket_purchase_info_fields_edit_text);
        personalDataCcpPhone = root.findViewById(R.id.personal_data_ccp_phone);
    }

    public static PhoneFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.phone_field, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static PhoneFieldBinding bind(View view) {
        return new PhoneFieldBinding(view);
    }

    @Override
    protected ObservableField<String> text(PhoneFieldViewModel model) {
        return model.getPhoneTextField();
    }
}
