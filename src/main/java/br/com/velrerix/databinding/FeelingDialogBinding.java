/*
 * Looks up, once at bind time, the views of a feeling dialog: a close button, the RecyclerView of
 * feeling types, a message, a send button and a loading indicator. It holds no state and sets no
 * content, so the caller fills the list and wires the buttons.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/feeling_dialog.xml. */
public class FeelingDialogBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final RecyclerView feelingList;
    public final TextView messageText;
    public final Button feelingMainDialogSendButton;
    public final ProgressBar feelingMainDialogLoadingIcon;

    protected FeelingDialogBinding(View root) {
        super(root);
        closeButton = root.findViewById(R.id.close_button);
        feelingList = root.findViewById(R.id.feeling_list);
        messageText = root.findViewById(R.id.message_text);
        feelingMainDialogSendButton = root.findViewById(R.id.feeling_main_dialog_send_button);
        feelingMainDialogLoadingIcon = root.findViewById(R.id.feeling_main_dialog_loading_icon);
    }

    /**
     * Inflates without a parent, so the root has no layout params from a container until it is
     * added somewhere.
     */
    public static FeelingDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FeelingDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feeling_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Any id missing from the given view leaves its field null, since findViewById returns null
     * when nothing matches.
     */
    public static FeelingDialogBinding bind(View view) {
        return new FeelingDialogBinding(view);
    }
}
