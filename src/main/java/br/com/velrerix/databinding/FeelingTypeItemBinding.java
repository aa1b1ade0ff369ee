/*
 * Binds one feeling-type row, taking the image and name from the item's type and making the row's
 * alpha follow the item's selected LiveData. setItem and setLifecycleOwner can be called in either
 * order, because each calls observeSelected, which subscribes only once both an item and an owner
 * exist.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import app.feeling.typelist.FeelingTypeItem;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/feeling_type_item.xml. */
public class FeelingTypeItemBinding extends ViewDataBinding {
    public final ImageView feelingTypeImage;
    public final TextView feelingTypeText;

    protected FeelingTypeItemBinding(View root) {
        super(root);
        feelingTypeImage = root.findViewById(R.id.feeling_type_image);
        feelingTypeText = root.findViewById(R.id.feeling_type_text);
    }

    public static FeelingTypeItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FeelingTypeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feeling_type_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FeelingTypeItemBinding bind(View view) {
        return new FeelingTypeItemBinding(view);
    }

    private FeelingTypeItem item;
    /**
     * Null counts as unselected, so true gives alpha 1 while false or null gives 0.5.
     */
    private final Observer<Boolean> selectedObserver = selected -> getRoot().setAlpha(Boolean.TRUE.equals(selected) ? 1f : 0.5f);

    public FeelingTypeItem getItem() {
        return item;
    }

    /** Shows the feeling type, dimmed unless it is selected. */
    public void setItem(FeelingTypeItem item) {
        // Detaches from the previous item first, so a recycled row stops following an item it no
        // longer shows. The new item must be non-null.
        if (this.item != null) this.item.getSelected().removeObserver(selectedObserver);
        this.item = item;
        feelingTypeImage.setImageResource(item.getType().getImage());
        feelingTypeText.setText(item.getType().getTextResourceId());
        observeSelected();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observeSelected();
    }

    private void observeSelected() {
        if (item == null) return;
        // Applies the current value at once, so the alpha is right even with no lifecycle owner
        // yet.
        selectedObserver.onChanged(item.getSelected().getValue());
        // Without an owner the row gets only the one-time alpha above and does not follow later
        // changes.
        if (getLifecycleOwner() != null) item.getSelected().observe(getLifecycleOwner(), selectedObserver);
    }
}
