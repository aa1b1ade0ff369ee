/*
 * Wraps an inflated schedule_item row and looks up its label and value text views once, so callers
 * write to them directly. The static inflate and bind both end in the constructor, and inflate
 * adds the root to the parent only when asked.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/schedule_item.xml. */
public class ScheduleItemBinding extends ViewDataBinding {
    public final TextView label;
    public final TextView value;
    protected ScheduleItemBinding(View root) {
        super(root);
        label = root.findViewById(R.id.label);
        value = root.findViewById(R.id.value);
    }

    public static ScheduleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the row itself rather than the parent, which bind
        // needs as its root; the parent still supplies layout params.
        View root = inflater.inflate(R.layout.schedule_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ScheduleItemBinding bind(View view) {
        return new ScheduleItemBinding(view);
    }

}
