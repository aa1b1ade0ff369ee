/*
 * Wraps a small_group_item row whose only view is the label. The constructor is private, so
 * instances come only from inflate or bind. Callers then pass each SmallGroupItem to setItem,
 * which stores it and shows its label.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.smallgroup.adapter.SmallGroupItem;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout small_group_item: the tag's label shows the item's label. */
public class SmallGroupItemBinding extends ViewDataBinding {
    public final TextView label;
    private SmallGroupItem item;

    private SmallGroupItemBinding(View root) {
        super(root);
        label = root.findViewById(R.id.label);
    }

    public static SmallGroupItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.small_group_item, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SmallGroupItemBinding bind(View view) {
        return new SmallGroupItemBinding(view);
    }

    public SmallGroupItem getItem() {
        return item;
    }

    public void setItem(SmallGroupItem item) {
        this.item = item;
        // A null item is accepted and clears the label, so a recycled row can be blanked without
        // showing the previous group's text.
        label.setText(item == null ? null : item.getLabel());
    }
}
