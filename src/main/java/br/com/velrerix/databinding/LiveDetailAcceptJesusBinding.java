/*
 * Binding happens once, after both a view model and a lifecycle owner are present, whichever
 * arrives last: setViewModel and setLifecycleOwner each call bindModel, which returns early until
 * both exist and then binds a single time under the bound flag. Name and e-mail then stay in sync
 * in both directions with their MutableLiveData, the birth date field follows the formatted date,
 * and an error map sets the error text of four fields. Other views are only looked up here;
 * filling them and handling their clicks is left to the caller.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.live.detail.acceptjesus.LiveDetailAcceptJesusModel;
import br.com.velrerix.presentation.live.detail.acceptjesus.LiveDetailAcceptJesusViewModel;
import com.hbb20.CountryCodePicker;
import java.util.EnumMap;
import java.util.Map;

/**
 * Binding of layout/live_detail_accept_jesus.xml. Once it has its view model and lifecycle owner, the name and
 * e-mail fields are two-way bound to the form's model, the birth date field shows the picked date, and each field
 * shows its error message.
 */
public class LiveDetailAcceptJesusBinding extends ViewDataBinding {
    /** The included view_load. */
    public static class ViewLoad {
        /**
         * Root of the included load view, so its container is reached as
         * liveDetailAcceptJesusViewLoad.viewContainerLoad.
         */
        public final View viewContainerLoad;

        ViewLoad(View root) {
            viewContainerLoad = root;
        }
    }

    public final ScrollView liveDetailAcceptJesusScrollView;
    public final CheckBox fillFromUserCheckBox;
    public final EditText fullNameEditText;
    public final EditText emailEditText;
    public final EditText birthDateEditText;
    public final CountryCodePicker liveDetailAcceptJesusCcpCellphone;
    public final EditText cellphoneEditText;
    public final CheckBox acceptCheckBox;
    public final Button submitButton;
    public final LinearLayout liveDetailAcceptJesusFeedback;
    public final ImageView liveDetailAcceptJesusFeedbackImage;
    public final TextView feedbackText;
    public final Button feedbackButton;
    public final Button liveDetailAcceptJesusFeedbackSecondaryAction;
    public final ViewLoad liveDetailAcceptJesusViewLoad;

    private LiveDetailAcceptJesusViewModel viewModel;
    /**
     * Set once observers and text watchers are attached; later calls to setViewModel or
     * setLifecycleOwner do not bind again, so a replaced view model is stored but its model is not
     * observed.
     */
    private boolean bound;

    protected LiveDetailAcceptJesusBinding(View root) {
        super(root);
        liveDetailAcceptJesusScrollView = root.findViewById(R.id.live_detail_accept_jesus_scroll_view);
        fillFromUserCheckBox = root.findViewById(R.id.fill_from_user_check_box);
        fullNameEditText = root.findViewById(R.id.full_name_edit_text);
        emailEditText = root.findViewById(R.id.email_edit_text);
        birthDateEditText = root.findViewById(R.id.birth_date_edit_text);
        liveDetailAcceptJesusCcpCellphone = root.findViewById(R.id.live_detail_accept_jesus_ccp_cellphone);
        cellphoneEditText = root.findViewById(R.id.cellphone_edit_text);
        acceptCheckBox = root.findViewById(R.id.accept_check_box);
        submitButton = root.findViewById(R.id.submit_button);
        liveDetailAcceptJesusFeedback = root.findViewById(R.id.live_detail_accept_jesus_feedback);
        liveDetailAcceptJesusFeedbackImage = root.findViewById(R.id.live_detail_accept_jesus_feedback_image);
        feedbackText = root.findViewById(R.id.feedback_text);
        feedbackButton = root.findViewById(R.id.feedback_button);
        liveDetailAcceptJesusFeedbackSecondaryAction = root.findViewById(R.id.live_detail_accept_jesus_feedback_secondary_action);
        // The include's root is found by its include id and handed to ViewLoad.
        liveDetailAcceptJesusViewLoad = new ViewLoad(root.findViewById(R.id.live_detail_accept_jesus_view_load));
    }

    public static LiveDetailAcceptJesusBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LiveDetailAcceptJesusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.live_detail_accept_jesus, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static LiveDetailAcceptJesusBinding bind(View view) {
        return new LiveDetailAcceptJesusBinding(view);
    }

    public LiveDetailAcceptJesusViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(LiveDetailAcceptJesusViewModel viewModel) {
        this.viewModel = viewModel;
        bindModel();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bindModel();
    }

    private void bindModel() {
        LifecycleOwner owner = getLifecycleOwner();
        // Either call may come first: after setViewModel then setLifecycleOwner, the first call
        // returns here because owner is null and the second one binds.
        if (bound || viewModel == null || owner == null) return;
        bound = true;
        // The model is read once; the observers below are tied to owner and are dropped by
        // LiveData when its lifecycle is destroyed.
        LiveDetailAcceptJesusModel model = viewModel.getModel();
        twoWay(fullNameEditText, model.getFullName(), owner);
        twoWay(emailEditText, model.getEmail(), owner);
        model.getFormattedBirthDate().observe(owner, text -> birthDateEditText.setText(text));
        model.getErrorMessages().observe(owner, errors -> {
            // A null map is treated as empty so every field's error is cleared, and a field with
            // no entry also gets null. Example: a map holding only EMAIL with some string id shows
            // that string on the e-mail field and clears name, cellphone and birth date.
            Map<LiveDetailAcceptJesusModel.FieldType, Integer> shown = errors == null ? new EnumMap<>(LiveDetailAcceptJesusModel.FieldType.class) : errors;
            showError(fullNameEditText, shown.get(LiveDetailAcceptJesusModel.FieldType.NAME));
            showError(emailEditText, shown.get(LiveDetailAcceptJesusModel.FieldType.EMAIL));
            showError(cellphoneEditText, shown.get(LiveDetailAcceptJesusModel.FieldType.CELLPHONE));
            showError(birthDateEditText, shown.get(LiveDetailAcceptJesusModel.FieldType.BIRTHDAY));
        });
    }

    private static void twoWay(EditText editText, MutableLiveData<String> value, LifecycleOwner owner) {
        // Skipping setText when the text already matches ends a loop: setText would fire the text
        // watcher, which sets the value, which calls this observer again; it also leaves the
        // cursor untouched while the user types.
        value.observe(owner, text -> {
            String current = editText.getText().toString();
            // A null value shows as an empty field, so setting the LiveData to null clears the
            // text.
            String wanted = text == null ? "" : text;
            if (!current.equals(wanted)) editText.setText(wanted);
        });
        editText.addTextChangedListener(new AfterTextChanged(text -> {
            // Only a real change is pushed back, so the text the observer has just set, already
            // equal to the value, stops the round trip here.
            if (!text.equals(value.getValue())) value.setValue(text);
        }));
    }

    private static void showError(EditText editText, Integer messageId) {
        // A null id clears the error; otherwise the id is resolved as a string resource through
        // the field's context.
        editText.setError(messageId == null ? null : editText.getContext().getString(messageId));
    }
}
