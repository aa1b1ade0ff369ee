/*
 * Inflates or wraps the action_item layout. It hands the label view and the root to
 * FilterItemBinding and also exposes the same label as actionItemLabel.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.event.ticket.model.EventFilterItem;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/action_item.xml: an option filter (with tickets on sale, free), dimmed unless chosen. */
public class ActionItemBinding extends FilterItemBinding<EventFilterItem> {
    public final TextView actionItemLabel;

    protected ActionItemBinding(View root) {
        super(root, root.findViewById(R.id.action_item_label));
        actionItemLabel = root.findViewById(R.id.action_item_label);
    }

    public static ActionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.action_item, parent, false);
        // The root is inflated detached and then added by hand, so parent still supplies its
        // layout params. Passing attachToParent true with a null parent throws a
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActionItemBinding bind(View view) {
        return new ActionItemBinding(view);
    }
}
