/*
 * Binds a feeling screen that shows one feeling type's image and name beside a close button. The
 * views are found once in the constructor, and setType copies the type's image resource and text
 * resource onto them.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/feeling_good.xml. */
public class FeelingGoodBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final ImageView feelingTypeImage;
    public final TextView feelingTypeText;

    protected FeelingGoodBinding(View root) {
        super(root);
        closeButton = root.findViewById(R.id.close_button);
        feelingTypeImage = root.findViewById(R.id.feeling_type_image);
        feelingTypeText = root.findViewById(R.id.feeling_type_text);
    }

    public static FeelingGoodBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent supplies layout params at inflation, and attaching happens only when asked, in
     * which case parent must be non-null.
     */
    public static FeelingGoodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feeling_good, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FeelingGoodBinding bind(View view) {
        return new FeelingGoodBinding(view);
    }

    /**
     * May be null, and getType returns it as last set.
     */
    private FeelingTypePresentation type;

    public FeelingTypePresentation getType() {
        return type;
    }

    /** Shows the feeling type's image and name. */
    public void setType(FeelingTypePresentation type) {
        this.type = type;
        // With a null type the views keep their previous image and text.
        if (type == null) return;
        feelingTypeImage.setImageResource(type.getImage());
        feelingTypeText.setText(type.getTextResourceId());
    }
}
