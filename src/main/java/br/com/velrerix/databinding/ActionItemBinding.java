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

/** Binding of layout/action_item.xml: an option filter (with tickets on sale, free), dimmed unless chosen. */
public class ActionItemBinding extends ViewDataBinding {
    public final TextView actionItemLabel;
    private EventFilterItem item;
    private final Observer<Boolean> checkedObserver = checked -> {
        getRoot().setSelected(Boolean.TRUE.equals(checked));
        getRoot().setAlpha(Boolean.TRUE.equals(checked) ? 1f : 0.5f);
    };

    protected ActionItemBinding(View root) {
        super(root);
        actionItemLabel = root.findViewById(R.id.action_item_label);
    }

    public static ActionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.action_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActionItemBinding bind(View view) {
        return new ActionItemBinding(view);
    }

    public EventFilterItem getItem() {
        return item;
    }

    public void setItem(EventFilterItem item) {
        if (this.item != null) this.item.getCheckedLiveData().removeObserver(checkedObserver);
        this.item = item;
        actionItemLabel.setText(item.getLabel(getRoot().getContext()));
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
