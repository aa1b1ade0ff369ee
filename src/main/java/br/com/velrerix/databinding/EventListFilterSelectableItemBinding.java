package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import app.event.ticket.model.EventFilterItem;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/event_list_filter_selectable_item.xml: a date filter (today, this week, a chosen day...), dimmed unless chosen; it shows the chosen day. */
public class EventListFilterSelectableItemBinding extends ViewDataBinding {
    public final TextView eventListFilterSelectableItemLabel;
    private EventFilterItem item;
    private final Observer<Boolean> checkedObserver = checked -> {
        getRoot().setSelected(Boolean.TRUE.equals(checked));
        getRoot().setAlpha(Boolean.TRUE.equals(checked) ? 1f : 0.5f);
    };

    protected EventListFilterSelectableItemBinding(View root) {
        super(root);
        eventListFilterSelectableItemLabel = root.findViewById(R.id.event_list_filter_selectable_item_label);
    }

    public static EventListFilterSelectableItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_list_filter_selectable_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventListFilterSelectableItemBinding bind(View view) {
        return new EventListFilterSelectableItemBinding(view);
    }

    public EventFilterItem getItem() {
        return item;
    }

    public void setItem(EventFilterItem item) {
        if (this.item != null) this.item.getCheckedLiveData().removeObserver(checkedObserver);
        this.item = item;
        eventListFilterSelectableItemLabel.setText(item.getLabel(getRoot().getContext()));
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
