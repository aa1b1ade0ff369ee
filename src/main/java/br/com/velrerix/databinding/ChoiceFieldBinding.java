/*
 * Binds choice_field and links it to a ChoiceFieldViewModel by hand. Typing in the other field
 * writes into the model's otherText, and two observers copy the model's other-selected flag and
 * error message into the views. Observing needs both a model and a lifecycle owner, so setModel
 * and setLifecycleOwner each try to start it, and the later of the two succeeds.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import app.event.ticket.model.ChoiceFieldViewModel;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.base.components.RadioGridGroup;

/**
 * Binding of layout/choice_field.xml: a multiple-choice answer of a ticket form: its title, the choices (added
 * by the view), the "other" text shown while the other choice is picked (two-way bound to the model) and the
 * model's error message.
 */
public class ChoiceFieldBinding extends ViewDataBinding {
    public final TextView choiceTitle;
    public final RadioGridGroup choicesRadioGroup;
    public final EditText choiceOtherText;
    public final TextView choiceError;
    private ChoiceFieldViewModel model;
    /**
     * Kept as fields so that setModel can remove these same instances from the old model's
     * LiveData.
     */
    private final Observer<Boolean> otherObserver = this::onOtherSelected;
    private final Observer<Integer> errorObserver = this::onError;

    protected ChoiceFieldBinding(View root) {
        super(root);
        choiceTitle = root.findViewById(R.id.choice_title);
        choicesRadioGroup = root.findViewById(R.id.choices_radio_group);
        choiceOtherText = root.findViewById(R.id.choice_other_text);
        choiceError = root.findViewById(R.id.choice_error);
        // Registered once for the life of the binding. The null check drops typing that happens
        // while no model is set.
        choiceOtherText.addTextChangedListener(new AfterTextChanged(typed -> {
            if (model != null) model.getOtherText().set(typed);
        }));
    }

    public static ChoiceFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.choice_field, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ChoiceFieldBinding bind(View view) {
        return new ChoiceFieldBinding(view);
    }

    public ChoiceFieldViewModel getModel() {
        return model;
    }

    public void setModel(ChoiceFieldViewModel model) {
        if (this.model != null) {
            this.model.isOtherSelected().removeObserver(otherObserver);
            this.model.getChoiceErrorMessages().removeObserver(errorObserver);
        }
        this.model = model;
        // A null model leaves the previous title and text on screen; only the old observers have
        // been removed.
        if (model == null) return;
        choiceTitle.setText(model.getTitle());
        // setText fires the watcher, which writes the same value back into otherText, because the
        // model is already assigned.
        choiceOtherText.setText(model.getOtherText().get());
        observe();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // LiveData ignores a repeat of the same observer with the same owner, so a second call is
        // harmless. A different owner for an observer already attached makes LiveData throw
        // IllegalArgumentException.
        observe();
    }

    private void observe() {
        if (model == null || getLifecycleOwner() == null) return;
        model.isOtherSelected().observe(getLifecycleOwner(), otherObserver);
        model.getChoiceErrorMessages().observe(getLifecycleOwner(), errorObserver);
    }

    private void onOtherSelected(Boolean selected) {
        // Only true shows the field. False or null hides it with GONE, which also removes its
        // space.
        choiceOtherText.setVisibility(Boolean.TRUE.equals(selected) ? View.VISIBLE : View.GONE);
    }

    private void onError(Integer error) {
        choiceError.setVisibility(error == null ? View.GONE : View.VISIBLE);
        // The Integer is used as a string resource id. Null hides the message and leaves the old
        // text in place.
        if (error != null) choiceError.setText(error);
    }
}
