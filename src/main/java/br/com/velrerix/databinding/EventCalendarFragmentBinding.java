/*
 * Gives typed fields for the calendar fragment's list, progress bar and error text; it only looks
 * them up and leaves which one is visible to the code that holds it.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/event_calendar_fragment.xml: the months' list, its progress bar and its error text. */
public class EventCalendarFragmentBinding extends ViewDataBinding {
    public final RecyclerView eventCalendarRecyclerView;
    public final ProgressBar eventCalendarLoading;
    public final TextView eventCalendarError;

    /**
     * Each view is found once by id here, so the fields can be final and callers avoid repeated
     * tree searches.
     */
    protected EventCalendarFragmentBinding(View root) {
        super(root);
        eventCalendarRecyclerView = root.findViewById(R.id.event_calendar_recycler_view);
        eventCalendarLoading = root.findViewById(R.id.event_calendar_loading);
        eventCalendarError = root.findViewById(R.id.event_calendar_error);
    }

    /**
     * When attachToParent is false, a non-null parent still supplies the root's layout params; a
     * null parent leaves the layout's own layout attributes without effect.
     */
    public static EventCalendarFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_calendar_fragment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventCalendarFragmentBinding bind(View view) {
        return new EventCalendarFragmentBinding(view);
    }
}
