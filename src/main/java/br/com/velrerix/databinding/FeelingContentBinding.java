/*
 * Holds the views of a feeling screen: a close button, a continue button, and an image and label
 * for one feeling type. setType fills the image and label from a FeelingTypePresentation's
 * resource ids, and the buttons are only exposed for the caller to wire.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/feeling_content.xml. */
public class FeelingContentBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final ImageView feelingTypeImage;
    public final TextView feelingTypeText;
    public final Button continueButton;

    protected FeelingContentBinding(View root) {
        super(root);
        closeButton = root.findViewById(R.id.close_button);
        feelingTypeImage = root.findViewById(R.id.feeling_type_image);
        feelingTypeText = root.findViewById(R.id.feeling_type_text);
        continueButton = root.findViewById(R.id.continue_button);
    }

    public static FeelingContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false and then adding the view by hand keeps the parent's layout params while making
     * attaching optional, so parent must not be null when attachToParent is true.
     */
    public static FeelingContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feeling_content, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FeelingContentBinding bind(View view) {
        return new FeelingContentBinding(view);
    }

    /**
     * Stored even when null, so getType returns whatever the last call passed.
     */
    private FeelingTypePresentation type;

    public FeelingTypePresentation getType() {
        return type;
    }

    /** Shows the feeling type's image and name. */
    public void setType(FeelingTypePresentation type) {
        this.type = type;
        // A null type clears nothing, so the image and label keep whatever they showed before.
        if (type == null) return;
        feelingTypeImage.setImageResource(type.getImage());
        feelingTypeText.setText(type.getTextResourceId());
    }
}
