/*
 * Shared base for filter bindings. Subclasses pass in the view that shows the label, and setItem
 * writes the item's label and tracks the item's checked LiveData. setItem and setLifecycleOwner
 * can come in either order, since both call observeChecked, which subscribes once an item and an
 * owner are both present.
 */
package br.com.velrerix.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import app.event.ticket.model.EventFilterItem;

/** The base of the event filters' chips and category cards: the item's label, the chip selected and full while the item is chosen, else dimmed. */
public abstract class FilterItemBinding<T extends EventFilterItem> extends ViewDataBinding {
    private final TextView label;
    private T item;
    private final Observer<Boolean> checkedObserver = checked -> {
        getRoot().setSelected(Boolean.TRUE.equals(checked));
        getRoot().setAlpha(Boolean.TRUE.equals(checked) ? 1f : 0.5f);
    };

    protected FilterItemBinding(View root, TextView label) {
        super(root);
        this.label = label;
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        // Unsubscribes from the previous item so a reused view no longer reacts to it. The new
        // item must be non-null.
        if (this.item != null) this.item.getCheckedLiveData().removeObserver(checkedObserver);
        this.item = item;
        label.setText(item.getLabel(getRoot().getContext()));
        observeChecked();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observeChecked();
    }

    private void observeChecked() {
        if (item == null) return;
        // Applies the current value immediately, and with no owner this is the only update. Null
        // acts as unchecked: the root is not selected and has alpha 0.5.
        checkedObserver.onChanged(item.getCheckedLiveData().getValue());
        if (getLifecycleOwner() != null) item.getCheckedLiveData().observe(getLifecycleOwner(), checkedObserver);
    }
}
