package br.com.velrerix.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import app.event.ticket.model.PhoneFieldViewModel;
import br.com.velrerix.jesuscopy.R;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of layout/phone_field.xml: a phone answer of a ticket form, the country picker beside the number
 * (two-way bound to the model's phone text), with the model's error message shown on the field.
 */
public class PhoneFieldBinding extends ViewDataBinding {
    public final TextInputLayout layout;
    public final TextInputEditText eventTicketPurchaseInfoFieldsEditText;
    public final CountryCodePicker personalDataCcpPhone;
    private PhoneFieldViewModel model;
    private final Observer<Integer> errorObserver = this::onError;

    protected PhoneFieldBinding(View root) {
        super(root);
        layout = root.findViewById(R.id.layout);
        eventTicketPurchaseInfoFieldsEditText = root.findViewById(R.id.event_ticket_purchase_info_fields_edit_text);
        personalDataCcpPhone = root.findViewById(R.id.personal_data_ccp_phone);
        eventTicketPurchaseInfoFieldsEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                if (model != null && !s.toString().equals(model.getPhoneTextField().get())) {
                    model.getPhoneTextField().set(s.toString());
                }
            }
        });
    }

    public static PhoneFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.phone_field, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static PhoneFieldBinding bind(View view) {
        return new PhoneFieldBinding(view);
    }

    public PhoneFieldViewModel getModel() {
        return model;
    }

    public void setModel(PhoneFieldViewModel model) {
        if (this.model != null) this.model.getErrorMessageLiveData().removeObserver(errorObserver);
        this.model = model;
        if (model == null) return;
        eventTicketPurchaseInfoFieldsEditText.setText(model.getPhoneTextField().get());
        model.getPhoneTextField().addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                String text = PhoneFieldBinding.this.model == null ? null : PhoneFieldBinding.this.model.getPhoneTextField().get();
                if (text != null && !text.equals(String.valueOf(eventTicketPurchaseInfoFieldsEditText.getText()))) eventTicketPurchaseInfoFieldsEditText.setText(text);
            }
        });
        observeError();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observeError();
    }

    private void observeError() {
        if (model == null) return;
        onError(model.getErrorMessageLiveData().getValue());
        if (getLifecycleOwner() != null) model.getErrorMessageLiveData().observe(getLifecycleOwner(), errorObserver);
    }

    private void onError(Integer error) {
        layout.setError(error == null ? null : getRoot().getContext().getString(error));
    }
}
