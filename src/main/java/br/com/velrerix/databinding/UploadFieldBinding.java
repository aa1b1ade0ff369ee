/*
 * Callers inflate or bind the row, call setModel, and set a lifecycle owner in either order. Once
 * both are present, observe subscribes the button text and the error row to the model's LiveData.
 * The button's click handler reads the current model, so rebinding needs no new listener. setModel
 * detaches both observers from the previous model before taking the new one.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.event.model.EventTicketInfoFieldFileModel;

/**
 * Binding of layout/upload_field.xml: a file answer of a ticket form: its title, a button that opens the
 * model's file options (camera or gallery), the upload's state as the button's text once a file is chosen,
 * the size limit and the model's error message.
 */
public class UploadFieldBinding extends ViewDataBinding {
    public final TextView uploadTitle;
    public final Button uploadButton;
    public final TextView maxFileSize;
    public final TextView uploadError;
    private EventTicketInfoFieldFileModel model;
    /**
     * The observers are kept in fields so that exactly these instances can be removed from the old
     * model's LiveData.
     */
    private final Observer<String> displayObserver = this::onDisplayText;
    private final Observer<Integer> errorObserver = this::onError;

    protected UploadFieldBinding(View root) {
        super(root);
        uploadTitle = root.findViewById(R.id.upload_title);
        uploadButton = root.findViewById(R.id.upload_button);
        maxFileSize = root.findViewById(R.id.max_file_size);
        uploadError = root.findViewById(R.id.upload_error);
        // If no model is bound, a click does nothing.
        uploadButton.setOnClickListener(v -> {
            if (model != null) model.getOpenFileOptionsFunc().invoke(model);
        });
    }

    public static UploadFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.upload_field, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static UploadFieldBinding bind(View view) {
        return new UploadFieldBinding(view);
    }

    public EventTicketInfoFieldFileModel getModel() {
        return model;
    }

    public void setModel(EventTicketInfoFieldFileModel model) {
        // The old model's observers are removed first, so a recycled field no longer reacts to the
        // model it showed before.
        if (this.model != null) {
            this.model.getDisplayText().removeObserver(displayObserver);
            this.model.getErrorMessageLiveData().removeObserver(errorObserver);
        }
        this.model = model;
        if (model == null) return;
        // The title is copied once and is not observed, so a later title change on the model will
        // not appear until setModel runs again.
        uploadTitle.setText(model.getTitle());
        observe();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observe();
    }

    private void observe() {
        // Both a model and an owner are needed; whichever of setModel and setLifecycleOwner comes
        // last does the subscribing.
        if (model == null || getLifecycleOwner() == null) return;
        model.getDisplayText().observe(getLifecycleOwner(), displayObserver);
        model.getErrorMessageLiveData().observe(getLifecycleOwner(), errorObserver);
    }

    /**
     * A null or empty display text falls back to the pick-image prompt. For example, before any
     * file is chosen the button shows that prompt, and after a file is chosen it shows the model's
     * text.
     */
    private void onDisplayText(String text) {
        if (text != null && !text.isEmpty()) uploadButton.setText(text);
        else uploadButton.setText(R.string.update_register_dialog_pick_image_title);
    }

    /**
     * The error is a string resource id. Null hides the row with GONE, which also frees its space,
     * and any id shows the row with that string.
     */
    private void onError(Integer error) {
        uploadError.setVisibility(error == null ? View.GONE : View.VISIBLE);
        if (error != null) uploadError.setText(error);
    }
}
