package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ObservableField;
import app.event.ticket.model.DateFieldViewModel;
import br.com.velrerix.jesuscopy.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding of layout/date_field.xml: a date answer of a ticket form (dd/MM/yyyy, picked in a dialog), two-way
 * bound to the model's date text, with the model's error message shown on the field.
 */
public class DateFieldBinding extends TextAnswerBinding<DateFieldViewModel> {
    public final TextInputEditText fieldText;

    protected DateFieldBinding(View root) {
        super(root, root.findViewById(R.id.field_text));
        fieldText = root.findViewById(R.id.field_text);
    }

    public static DateFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.date_field, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DateFieldBinding bind(View view) {
        return new DateFieldBinding(view);
    }

    @Override
    protected ObservableField<String> text(DateFieldViewModel model) {
        return model.getDateTextField();
    }
}
