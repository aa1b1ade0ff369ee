/*
 * Wraps the calendar screen's layout and exposes the container its fragment goes into; it has only
 * the three-argument inflate and bind, and both end in the constructor's lookup.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/event_calendar_activity.xml: the calendar screen's title and its fragment's container. */
public class EventCalendarActivityBinding extends ViewDataBinding {
    public final FrameLayout eventCalendarFragment;

    protected EventCalendarActivityBinding(View root) {
        super(root);
        eventCalendarFragment = root.findViewById(R.id.event_calendar_fragment);
    }

    /**
     * Inflates without attaching, so parent only lends the root its layout params, then adds the
     * root itself when attachToParent is true.
     */
    public static EventCalendarActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_calendar_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventCalendarActivityBinding bind(View view) {
        return new EventCalendarActivityBinding(view);
    }
}
