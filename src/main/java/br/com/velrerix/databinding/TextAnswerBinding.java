/*
 * Keeps an EditText and a string field of a FieldViewModel in step in both directions, and shows
 * the model's error on the surrounding TextInputLayout. Subclasses choose the field through
 * text(model). Typing flows through the text listener into the field, and changes to the field
 * flow back through textCallback. setModel moves both links, and the error observer, from the old
 * model to the new one. Errors are pushed at once and are observed live only after a lifecycle
 * owner is set, so setModel and setLifecycleOwner may be called in either order.
 */
package br.com.velrerix.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import app.event.ticket.model.FieldViewModel;
import br.com.velrerix.jesuscopy.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The base of the ticket form's text answers (text, date, phone): the answer's edit text two-way bound to one text
 * of the model ({@link #text}), with the model's error message shown on the field.
 */
public abstract class TextAnswerBinding<M extends FieldViewModel> extends ViewDataBinding {
    public final TextInputLayout layout;
    private final EditText editText;
    private M model;
    /**
     * Kept in a field so the same instance can later be removed from the old model's LiveData.
     */
    private final Observer<Integer> errorObserver = this::onError;
    private final Observable.OnPropertyChangedCallback textCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            // A null field value leaves the edit text as it is. Text that is equal is skipped,
            // because setText would move the cursor and fire the text listener again.
            String value = TextAnswerBinding.this.model == null ? null : text(TextAnswerBinding.this.model).get();
            if (value != null && !value.equals(String.valueOf(editText.getText()))) editText.setText(value);
        }
    };

    protected TextAnswerBinding(View root, EditText editText) {
        super(root);
        layout = root.findViewById(R.id.layout);
        this.editText = editText;
        // Registered once for the binding's lifetime, and reads whichever model is current when
        // the text changes.
        editText.addTextChangedListener(new AfterTextChanged(typed -> {
            // The equality check stops an edit from being written back into a field that already
            // holds it, which keeps the two listeners from triggering each other.
            if (model != null && !typed.equals(text(model).get())) text(model).set(typed);
        }));
    }

    /** The model's text the edit text shows and writes. */
    protected abstract ObservableField<String> text(M model);

    public M getModel() {
        return model;
    }

    public void setModel(M model) {
        // Both links are removed from the previous model first, so a recycled view no longer
        // writes into, or reacts to, the model it showed before.
        if (this.model != null) this.model.getErrorMessageLiveData().removeObserver(errorObserver);
        if (this.model != null) text(this.model).removeOnPropertyChangedCallback(textCallback);
        this.model = model;
        if (model == null) return;
        // The text is filled before the callback is attached, so this first fill does not run
        // through textCallback.
        editText.setText(text(model).get());
        text(model).addOnPropertyChangedCallback(textCallback);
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
        // Without an owner, only the current error is shown and no live updates follow. LiveData
        // rejects the same observer under a second owner, so the owner should be set only once.
        if (getLifecycleOwner() != null) model.getErrorMessageLiveData().observe(getLifecycleOwner(), errorObserver);
    }

    private void onError(Integer error) {
        // The error is a string resource id; null clears the field's error.
        layout.setError(error == null ? null : getRoot().getContext().getString(error));
    }
}
