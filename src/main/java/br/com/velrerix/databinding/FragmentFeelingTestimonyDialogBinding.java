/*
 * Wraps the feeling testimony dialog layout and binds a feeling state to it. The type's image and
 * label are shown, the stored description seeds the text box, and each edit is written back into
 * the state's description holder. The close, send, error text and loading views are only cached
 * here for the caller to drive.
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
import app.feeling.typedescription.FeelingTypeDescriptionState;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/fragment_feeling_testimony_dialog.xml. */
public class FragmentFeelingTestimonyDialogBinding extends ViewDataBinding {
    public final ImageButton feelingTestimonyDialogCloseButton;
    public final ImageView feelingTypeImage;
    public final TextView feelingTypeText;
    public final EditText feelingTestimonyDialogText;
    public final TextView feelingTestimonyDialogErrorText;
    public final Button feelingTestimonyDialogSendButton;
    public final ProgressBar feelingTestimonyDialogLoadingIcon;

    protected FragmentFeelingTestimonyDialogBinding(View root) {
        super(root);
        feelingTestimonyDialogCloseButton = root.findViewById(R.id.feeling_testimony_dialog_close_button);
        feelingTypeImage = root.findViewById(R.id.feeling_type_image);
        feelingTypeText = root.findViewById(R.id.feeling_type_text);
        feelingTestimonyDialogText = root.findViewById(R.id.feeling_testimony_dialog_text);
        feelingTestimonyDialogErrorText = root.findViewById(R.id.feeling_testimony_dialog_error_text);
        feelingTestimonyDialogSendButton = root.findViewById(R.id.feeling_testimony_dialog_send_button);
        feelingTestimonyDialogLoadingIcon = root.findViewById(R.id.feeling_testimony_dialog_loading_icon);
    }

    public static FragmentFeelingTestimonyDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFeelingTestimonyDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_feeling_testimony_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentFeelingTestimonyDialogBinding bind(View view) {
        return new FragmentFeelingTestimonyDialogBinding(view);
    }

    private FeelingTypeDescriptionState feelingItem;

    public FeelingTypeDescriptionState getFeelingItem() {
        return feelingItem;
    }

    /** Shows the feeling type and keeps the text typed in [description] of the state. */
    public void setFeelingItem(FeelingTypeDescriptionState feelingItem) {
        this.feelingItem = feelingItem;
        if (feelingItem == null) return;
        // Both the image and the label come from resource ids held by the state's type.
        feelingTypeImage.setImageResource(feelingItem.getType().getImage());
        feelingTypeText.setText(feelingItem.getType().getTextResourceId());
        // Only a non-null stored description is copied in, so a fresh state keeps whatever the box
        // already holds. The copy happens before the listener is added, so this setText does not
        // echo back into the state.
        if (feelingItem.getDescription().getValue() != null) feelingTestimonyDialogText.setText(feelingItem.getDescription().getValue());
        feelingTestimonyDialogText.addTextChangedListener(new AfterTextChanged(typed -> {
            // The equality check skips writing a value the holder already has. For example, typed
            // "abc" with "abc" already stored writes nothing. The listener captures the state
            // passed in this call.
            if (!typed.equals(feelingItem.getDescription().getValue())) feelingItem.getDescription().setValue(typed);
        }));
    }
}
