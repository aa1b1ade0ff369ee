/*
 * Wraps the schedule layout, whose root view is itself the list; the binding only inflates and
 * binds, with no model.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/event_time_schedule.xml. */
public class EventTimeScheduleBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    protected EventTimeScheduleBinding(View root) {
        super(root);
        // The cast requires the layout root to be a RecyclerView; binding any other view throws
        // ClassCastException.
        recyclerView = (RecyclerView) root;
    }

    public static EventTimeScheduleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EventTimeScheduleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added to the parent only when asked, so parent must be
        // non-null in that case.
        View root = inflater.inflate(R.layout.event_time_schedule, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventTimeScheduleBinding bind(View view) {
        return new EventTimeScheduleBinding(view);
    }

}
