/*
 * Binds a dialog for writing a prayer about a chosen feeling, finding the type's image and name,
 * the text field, an error label, a send button and a loading indicator. setState shows the
 * state's feeling type and ties the text field to the state's text holder in both directions. It
 * first copies any stored text into the field, then writes each edit back. The error label, button
 * and indicator are left to the caller.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import app.feeling.typetext.FeelingTypeTextState;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/feeling_pray_dialog.xml. */
public class FeelingPrayDialogBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final ImageView feelingTypeImage;
    public final TextView feelingTypeText;
    public final EditText feelingPrayDialogText;
    public final TextView errorText;
    public final Button feelingPrayDialogSendButton;
    public final ProgressBar feelingPrayDialogLoadingIcon;

    protected FeelingPrayDialogBinding(View root) {
        super(root);
        closeButton = root.findViewById(R.id.close_button);
        feelingTypeImage = root.findViewById(R.id.feeling_type_image);
        feelingTypeText = root.findViewById(R.id.feeling_type_text);
        feelingPrayDialogText = root.findViewById(R.id.feeling_pray_dialog_text);
        errorText = root.findViewById(R.id.error_text);
        feelingPrayDialogSendButton = root.findViewById(R.id.feeling_pray_dialog_send_button);
        feelingPrayDialogLoadingIcon = root.findViewById(R.id.feeling_pray_dialog_loading_icon);
    }

    public static FeelingPrayDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FeelingPrayDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feeling_pray_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FeelingPrayDialogBinding bind(View view) {
        return new FeelingPrayDialogBinding(view);
    }

    /**
     * Null until setState is called, and getState returns it as last set.
     */
    private FeelingTypeTextState state;

    public FeelingTypeTextState getState() {
        return state;
    }

    /** Shows the feeling type and keeps the text typed in [text] of the state. */
    public void setState(FeelingTypeTextState state) {
        this.state = state;
        // A null state leaves the views and the text field untouched, and no listener is added.
        if (state == null) return;
        feelingTypeImage.setImageResource(state.getType().getImage());
        feelingTypeText.setText(state.getType().getTextResourceId());
        // Copies text already held in the state into the field, while a null value leaves the
        // field's text as it is.
        if (state.getText().getValue() != null) feelingPrayDialogText.setText(state.getText().getValue());
        // The listener is added after the copy above, so that copy does not echo back into the
        // state.
        feelingPrayDialogText.addTextChangedListener(new AfterTextChanged(typed -> {
            // Writes only when the typed text differs from the stored value, so an unchanged value
            // is not set again and the state's observers are not notified for nothing.
            if (!typed.equals(state.getText().getValue())) state.getText().setValue(typed);
        }));
    }
}
