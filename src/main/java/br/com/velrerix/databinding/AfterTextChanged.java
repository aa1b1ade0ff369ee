package br.com.velrerix.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import java.util.function.Consumer;

/** A TextWatcher that hands each new text on; the bindings' two-way text goes through it. */
final class AfterTextChanged implements TextWatcher {
    private final Consumer<String> onChange;

    AfterTextChanged(Consumer<String> onChange) {
        this.onChange = onChange;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onChange.accept(s.toString());
    }
}
