/*
 * Wraps the feeling success dialog layout, caching its close button, title and description. The
 * two texts are filled from a presentation object given through setSuccessPresentation.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import br.com.velrerix.presentation.feeling.pages.success.FeelingSuccessPresentation;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/fragment_feeling_success_dialog.xml. */
public class FragmentFeelingSuccessDialogBinding extends ViewDataBinding {
    public final ImageButton feelingSuccessDialogCloseButton;
    public final TextView feelingSuccessDialogTitle;
    public final TextView feelingSuccessDialogDescription;

    protected FragmentFeelingSuccessDialogBinding(View root) {
        super(root);
        // The close button is only looked up here; this binding sets no click handling on it.
        feelingSuccessDialogCloseButton = root.findViewById(R.id.feeling_success_dialog_close_button);
        feelingSuccessDialogTitle = root.findViewById(R.id.feeling_success_dialog_title);
        feelingSuccessDialogDescription = root.findViewById(R.id.feeling_success_dialog_description);
    }

    public static FragmentFeelingSuccessDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFeelingSuccessDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root only on request; with attachToParent true, the
        // parent must not be null.
        View root = inflater.inflate(R.layout.fragment_feeling_success_dialog, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentFeelingSuccessDialogBinding bind(View view) {
        return new FragmentFeelingSuccessDialogBinding(view);
    }

    /**
     * Held so that getSuccessPresentation returns what was last set, including null.
     */
    private FeelingSuccessPresentation successPresentation;

    public FeelingSuccessPresentation getSuccessPresentation() {
        return successPresentation;
    }

    /** Shows the title and text of what was sent. */
    public void setSuccessPresentation(FeelingSuccessPresentation successPresentation) {
        this.successPresentation = successPresentation;
        if (successPresentation == null) return;
        // Both texts come from string resource ids, which setText resolves through the view's
        // resources. A null presentation returns early and leaves the previous texts on screen.
        feelingSuccessDialogTitle.setText(successPresentation.getTitleResourceId());
        feelingSuccessDialogDescription.setText(successPresentation.getDescriptionResourceId());
    }
}
