/*
 * Wraps the pro home diary layout: the included toolbar, a month dropdown, a loading view and the
 * included calendar list. setViewModel subscribes to the view model's events and routes each
 * emitted state to these views. The lifecycle owner must therefore be set before the view model;
 * without an owner, nothing is observed.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import app.event.ticket.Event;
import app.model.paging.Page;
import app.shared.core.presentation.resource.Resource2;
import app.ui.callback.ItemCallback;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel;
import br.com.velrerix.ui.resource.ResourceState;

/**
 * Binding of layout/fragment_home_pro_diary.xml; its {@code viewModel} shows the loading wheel while the month's events load
 * and hands each loaded page of events to the list's adapter, emptying it for a listing's first page.
 */
public class FragmentHomeProDiaryBinding extends ViewDataBinding {
    public final ToolbarDefaultBinding toolbarDefault;
    public final AutoCompleteTextView monthDropdown;
    public final View calendarLoading;
    public final CalendarList calendarList;

    protected FragmentHomeProDiaryBinding(View root) {
        super(root);
        toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
        monthDropdown = root.findViewById(R.id.month_dropdown);
        calendarLoading = root.findViewById(R.id.calendar_loading);
        calendarList = new CalendarList(root.findViewById(R.id.calendar_list));
    }

    private EventCalendarViewModel viewModel;

    public EventCalendarViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(EventCalendarViewModel viewModel) {
        this.viewModel = viewModel;
        // As with generated bindings, a null view model leaves the views as they are.
        if (viewModel == null) return;
        LifecycleOwner owner = getLifecycleOwner();
        // This binding does not override setLifecycleOwner, so an owner set afterwards never
        // starts the subscription.
        if (owner == null) return;
        viewModel.getEvents().observe(owner, state -> {
            // Any state other than Loading hides the wheel, including errors, which leave the list
            // untouched.
            calendarLoading.setVisibility(state instanceof Resource2.Loading ? View.VISIBLE : View.GONE);
            // Success pages are delivered only when the list's adapter implements ItemCallback. If
            // the adapter is missing or of another kind at that moment, the page is dropped.
            if (state instanceof Resource2.Success && calendarList.recyclerView.getAdapter() instanceof ItemCallback) {
                ItemCallback<ResourceState<Page<Event>>> list = (ItemCallback<ResourceState<Page<Event>>>) calendarList.recyclerView.getAdapter();
                Page<Event> page = ((Resource2.Success<Page<Event>>) state).getData();
                // A listing's first page (a month chosen) starts the list over; its later pages add to it.
                if (page.getPagination().getOffset() == 0) list.onItemSelected(new ResourceState.Loading<>());
                // For example, a page with offset 0 sends Loading and then Success, two calls,
                // while a page with offset 20 sends only this one call.
                list.onItemSelected(new ResourceState.Success<>(page));
            }
        });
    }

    public static FragmentHomeProDiaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and adds the root by hand when asked, so parent must be non-null in that
     * case.
     */
    public static FragmentHomeProDiaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home_pro_diary, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentHomeProDiaryBinding bind(View view) {
        return new FragmentHomeProDiaryBinding(view);
    }

    public static final class CalendarList {
        public final RecyclerView recyclerView;

        /**
         * The included calendar layout's root is kept only to find the recycler view inside it.
         */
        CalendarList(View root) {
            recyclerView = root.findViewById(R.id.calendar_recycler_view);
        }
    }
}
