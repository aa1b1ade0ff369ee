/*
 * Binds the add-member form to its view model: setViewModel sets the click actions and
 * setLifecycleOwner supplies the owner. Both then call bindModel, which links the fields to the
 * model once both are present. Name and e-mail flow from the edit texts into the model's
 * observable fields, while the birth date text and the field error map flow from the model's
 * LiveData into the views.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberModel;
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberViewModel;
import com.hbb20.CountryCodePicker;
import java.util.EnumMap;
import java.util.Map;

/** Binding of layout/report_cell_meeting_register_add_member_activity.xml. */
public class ReportCellMeetingRegisterAddMemberActivityBinding extends ViewDataBinding {
    public final ToolbarDefaultBinding toolbarDefault;
    public final ImageView ivPhotoPreview;
    public final EditText etName;
    public final EditText etEmail;
    public final CountryCodePicker reportCellMeetingRegisterCcpCellphone;
    public final EditText etPhoneNumber;
    public final SwitchCompat swtSendSms;
    public final EditText etDateOfBirth;
    public final Button btnSearchMember;
    public final Button btnSaveMember;

    private ReportCellMeetingRegisterAddMemberViewModel viewModel;
    /**
     * Set once the model is linked; it keeps bindModel from running a second time.
     */
    private boolean bound;

    protected ReportCellMeetingRegisterAddMemberActivityBinding(View root) {
        super(root);
        toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
        ivPhotoPreview = root.findViewById(R.id.iv_photo_preview);
        etName = root.findViewById(R.id.et_name);
        etEmail = root.findViewById(R.id.et_email);
        reportCellMeetingRegisterCcpCellphone = root.findViewById(R.id.report_cell_meeting_register_ccp_cellphone);
        etPhoneNumber = root.findViewById(R.id.et_phone_number);
        swtSendSms = root.findViewById(R.id.swt_send_sms);
        etDateOfBirth = root.findViewById(R.id.et_date_of_birth);
        btnSearchMember = root.findViewById(R.id.btn_search_member);
        btnSaveMember = root.findViewById(R.id.btn_save_member);
    }

    public static ReportCellMeetingRegisterAddMemberActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.report_cell_meeting_register_add_member_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ReportCellMeetingRegisterAddMemberActivityBinding bind(View view) {
        return new ReportCellMeetingRegisterAddMemberActivityBinding(view);
    }

    public ReportCellMeetingRegisterAddMemberViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The new person's form: name and e-mail typed into the model, the birth date shown from it, each field's error
     * under it; the photo asks for a picture, "search" looks up someone already registered, "save" sends the form.
     */
    public void setViewModel(ReportCellMeetingRegisterAddMemberViewModel viewModel) {
        this.viewModel = viewModel;
        ivPhotoPreview.setOnClickListener(v -> viewModel.requestPhoto());
        btnSearchMember.setOnClickListener(v -> viewModel.requestSearchMember());
        // Save calls requestBindFields; name and e-mail have already reached the model as they
        // were typed.
        btnSaveMember.setOnClickListener(v -> viewModel.requestBindFields());
        bindModel();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Links the model here when the view model was set before the owner.
        bindModel();
    }

    private void bindModel() {
        LifecycleOwner owner = getLifecycleOwner();
        // bound blocks a second pass because typedInto adds text listeners that are never removed
        // and observe would add more observers; a later setViewModel with another model changes
        // the click actions but not the field links.
        if (bound || viewModel == null || owner == null) return;
        bound = true;
        ReportCellMeetingRegisterAddMemberModel model = viewModel.getModel();
        typedInto(etName, model.getName());
        typedInto(etEmail, model.getEmail());
        // Each birth date text replaces the field's text, so the field shows what the model
        // provides.
        model.getBirthDateText().observe(owner, text -> etDateOfBirth.setText(text));
        model.getErrors().observe(owner, errors -> {
            // A null error map is read as empty, so every field's error is cleared.
            Map<ReportCellMeetingRegisterAddMemberModel.FieldType, Integer> shown =
                errors == null ? new EnumMap<>(ReportCellMeetingRegisterAddMemberModel.FieldType.class) : errors;
            showError(etName, shown.get(ReportCellMeetingRegisterAddMemberModel.FieldType.NAME));
            showError(etEmail, shown.get(ReportCellMeetingRegisterAddMemberModel.FieldType.EMAIL));
            // The phone number only shows a CELLPHONE error; unlike name and e-mail, it is not
            // linked to the model here.
            showError(etPhoneNumber, shown.get(ReportCellMeetingRegisterAddMemberModel.FieldType.CELLPHONE));
            showError(etDateOfBirth, shown.get(ReportCellMeetingRegisterAddMemberModel.FieldType.BIRTHDAY));
        });
    }

    /**
     * Copies the model's current value into the field only when it differs, then adds the
     * listener; in that order the initial setText does not run through value::set. A null model
     * value leaves the field as it is.
     */
    private static void typedInto(EditText editText, ObservableField<String> value) {
        String current = value.get();
        if (current != null && !current.equals(editText.getText().toString())) editText.setText(current);
        editText.addTextChangedListener(new AfterTextChanged(value::set));
    }

    private static void showError(EditText editText, Integer messageId) {
        // messageId is a string resource id looked up in the field's context; null removes the
        // error.
        editText.setError(messageId == null ? null : editText.getContext().getString(messageId));
    }
}
