/*
 * Shows the event detail view model's selected schedule day. Setting the view model renders the
 * current day at once, and a lifecycle owner, set before or after, lets later selections update
 * the title and list.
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

/** Binding of layout/event_time_schedule_info.xml. */
public class EventTimeScheduleInfoBinding extends ViewDataBinding {
    public final TextView eventTimeScheduleInfoTitle;
    public final RecyclerView recyclerView;
    private br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel viewModel;
    /**
     * Held in a field so one instance is registered across repeated observe calls.
     */
    private final androidx.lifecycle.Observer<app.event.ticket.model.ScheduleDay> dayObserver = this::showDay;
    protected EventTimeScheduleInfoBinding(View root) {
        super(root);
        eventTimeScheduleInfoTitle = root.findViewById(R.id.event_time_schedule_info_title);
        recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static EventTimeScheduleInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EventTimeScheduleInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_time_schedule_info, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventTimeScheduleInfoBinding bind(View view) {
        return new EventTimeScheduleInfoBinding(view);
    }

    public br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel getViewModel() { return viewModel; }

    /** Shows the view model's selected schedule day: its title and its entries in the list's adapter. */
    public void setViewModel(br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel viewModel) {
        this.viewModel = viewModel;
        observe();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observe();
    }

    private void observe() {
        if (viewModel == null) return;
        // Renders immediately, so the screen is filled even before a lifecycle owner exists.
        showDay(viewModel.getSelectedScheduleDay().getValue());
        // Repeating this with the same owner is ignored by LiveData; a different owner makes it
        // throw.
        if (getLifecycleOwner() != null) viewModel.getSelectedScheduleDay().observe(getLifecycleOwner(), dayObserver);
    }

    @SuppressWarnings("unchecked")
    private void showDay(app.event.ticket.model.ScheduleDay day) {
        // A null day leaves the previous title and entries showing.
        if (day == null) return;
        eventTimeScheduleInfoTitle.setText(day.getScheduleInfoTitle(getRoot().getContext()));
        // Entries reach the list only through an adapter implementing ItemCallback; without one,
        // only the title updates.
        if (recyclerView.getAdapter() instanceof app.ui.callback.ItemCallback) {
            ((app.ui.callback.ItemCallback<java.util.List<app.event.ticket.model.ScheduleDateFormatter>>) recyclerView.getAdapter()).onItemSelected(day.getScheduleItems());
        }
    }
}
