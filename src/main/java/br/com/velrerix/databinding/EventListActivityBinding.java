/*
 * Wraps the event list activity's layout: the included default toolbar, bound through its own
 * binding, the nested scroll view, and the frame the event list fragment goes into. No view model
 * is attached; callers reach the views through the public fields.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/event_list_activity.xml: toolbar, and the scroll view around the event list fragment. */
public class EventListActivityBinding extends ViewDataBinding {
    public final ToolbarDefaultBinding toolbarDefault;
    public final NestedScrollView svRoot;
    public final FrameLayout eventListFragment;

    protected EventListActivityBinding(View root) {
        super(root);
        // The toolbar include's root is found by id and wrapped, so its inner views are reached
        // through toolbarDefault.
        toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
        svRoot = root.findViewById(R.id.sv_root);
        eventListFragment = root.findViewById(R.id.event_list_fragment);
    }

    public static EventListActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_list_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventListActivityBinding bind(View view) {
        return new EventListActivityBinding(view);
    }
}
