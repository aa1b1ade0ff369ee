package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import app.event.ticket.model.CategoryFilter;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/card_item.xml: a category card (its picture is loaded by the adapter), dimmed unless chosen. */
public class CardItemBinding extends ViewDataBinding {
    public final TextView cardItemTitle;
    public final android.widget.ImageView image;
    private CategoryFilter item;
    private final Observer<Boolean> checkedObserver = checked -> {
        getRoot().setSelected(Boolean.TRUE.equals(checked));
        getRoot().setAlpha(Boolean.TRUE.equals(checked) ? 1f : 0.5f);
    };

    protected CardItemBinding(View root) {
        super(root);
        cardItemTitle = root.findViewById(R.id.card_item_title);
        image = root.findViewById(R.id.image);
    }

    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CardItemBinding bind(View view) {
        return new CardItemBinding(view);
    }

    public CategoryFilter getItem() {
        return item;
    }

    public void setItem(CategoryFilter item) {
        if (this.item != null) this.item.getCheckedLiveData().removeObserver(checkedObserver);
        this.item = item;
        cardItemTitle.setText(item.getName());
        observeChecked();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observeChecked();
    }

    private void observeChecked() {
        if (item == null) return;
        checkedObserver.onChanged(item.getCheckedLiveData().getValue());
        if (getLifecycleOwner() != null) item.getCheckedLiveData().observe(getLifecycleOwner(), checkedObserver);
    }
}
