package br.com.velrerix.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import app.event.ticket.model.DateFieldViewModel;
import br.com.velrerix.jesuscopy.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of layout/date_field.xml: a date answer of a ticket form (dd/MM/yyyy, picked in a dialog), two-way
 * bound to the model's date text, with the model's error message shown on the field.
 */
public class DateFieldBinding extends ViewDataBinding {
    public final TextInputLayout layout;
    public final TextInputEditText fieldText;
    private DateFieldViewModel model;
    private final Observer<Integer> errorObserver = this::onError;

    protected DateFieldBinding(View root) {
        super(root);
        layout = root.findViewById(R.id.layout);
        fieldText = root.findViewById(R.id.field_text);
        fieldText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                if (model != null && !s.toString().equals(model.getDateTextField().get())) {
                    model.getDateTextField().set(s.toString());
                }
            }
        });
    }

    public static DateFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.date_field, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DateFieldBinding bind(View view) {
        return new DateFieldBinding(view);
    }

    public DateFieldViewModel getModel() {
        return model;
    }

    public void setModel(DateFieldViewModel model) {
        if (this.model != null) this.model.getErrorMessageLiveData().removeObserver(errorObserver);
        this.model = model;
        if (model == null) return;
        fieldText.setText(model.getDateTextField().get());
        model.getDateTextField().addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                String text = DateFieldBinding.this.model == null ? null : DateFieldBinding.this.model.getDateTextField().get();
                if (text != null && !text.equals(String.valueOf(fieldText.getText()))) fieldText.setText(text);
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
