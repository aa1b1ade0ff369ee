package br.com.velrerix.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import app.event.ticket.model.TextFieldViewModel;
import br.com.velrerix.jesuscopy.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of layout/edit_text_field.xml: a text answer of a ticket form, two-way bound to the model's text,
 * with the model's error message shown on the field.
 */
public class EditTextFieldBinding extends ViewDataBinding {
    public final TextInputLayout layout;
    public final TextInputEditText fieldText;
    private TextFieldViewModel model;
    private final Observer<Integer> errorObserver = this::onError;

    protected EditTextFieldBinding(View root) {
        super(root);
        layout = root.findViewById(R.id.layout);
        fieldText = root.findViewById(R.id.field_text);
        fieldText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                if (model != null && !s.toString().equals(model.getDocumentTextField().get())) {
                    model.getDocumentTextField().set(s.toString());
                }
            }
        });
    }

    public static EditTextFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.edit_text_field, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EditTextFieldBinding bind(View view) {
        return new EditTextFieldBinding(view);
    }

    public TextFieldViewModel getModel() {
        return model;
    }

    public void setModel(TextFieldViewModel model) {
        if (this.model != null) this.model.getErrorMessageLiveData().removeObserver(errorObserver);
        this.model = model;
        if (model == null) return;
        fieldText.setText(model.getDocumentTextField().get());
        model.getDocumentTextField().addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                String text = EditTextFieldBinding.this.model == null ? null : EditTextFieldBinding.this.model.getDocumentTextField().get();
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
