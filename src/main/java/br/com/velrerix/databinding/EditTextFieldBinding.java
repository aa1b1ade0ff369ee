package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ObservableField;
import app.event.ticket.model.TextFieldViewModel;
import br.com.velrerix.jesuscopy.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding of layout/edit_text_field.xml: a text answer of a ticket form, two-way bound to the model's text,
 * with the model's error message shown on the field.
 */
public class EditTextFieldBinding extends TextAnswerBinding<TextFieldViewModel> {
    public final TextInputEditText fieldText;

    protected EditTextFieldBinding(View root) {
        super(root, root.findViewById(R.id.field_text));
        fieldText = root.findViewById(R.id.field_text);
    }

    public static EditTextFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.edit_text_field, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EditTextFieldBinding bind(View view) {
        return new EditTextFieldBinding(view);
    }

    @Override
    protected ObservableField<String> text(TextFieldViewModel model) {
        return model.getDocumentTextField();
    }
}
