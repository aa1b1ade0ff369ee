/*
 * Wraps the event filter activity's layout: its toolbar include, a full-screen loading list, empty
 * and error state includes, the filter and option lists, and the Apply and Clear buttons.
 * Instances are only made from an already inflated view through bind. The state includes get their
 * texts at construction. setViewModel stores the EventListFilterViewModel and hooks the error
 * state's tap to it; the buttons and lists are left for the caller to wire.
 */
package br.com.velrerix.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.base.components.RecyclerViewWithLoading;
import br.com.velrerix.presentation.event.pages.filter.EventListFilterViewModel;

/** Binding of layout/event_list_filter_activity.xml: categories, date and option filters, Clear and Apply. */
public class EventListFilterActivityBinding extends ViewDataBinding {
    public final EventToolbarBinding toolbar;
    public final RecyclerViewWithLoading fullscreenLoading;
    public final EventStateViewBinding eventListFilterViewEmpty;
    public final EventStateViewBinding eventListFilterViewError;
    public final RecyclerView recyclerFilters;
    public final RecyclerView recyclerOptions;
    public final Button buttonApply;
    public final Button buttonClear;
    private EventListFilterViewModel viewModel;

    protected EventListFilterActivityBinding(View root) {
        super(root);
        // The toolbar is wrapped in its own binding so its inner views are reached through
        // toolbar.
        toolbar = EventToolbarBinding.bind(root.findViewById(R.id.event_list_filter_toolbar));
        fullscreenLoading = root.findViewById(R.id.fullscreen_loading);
        eventListFilterViewEmpty = EventStateViewBinding.bind(root.findViewById(R.id.event_list_filter_view_empty)).withText(R.string.event_list_filter_empty);
        eventListFilterViewError = EventStateViewBinding.bind(root.findViewById(R.id.event_list_filter_view_error)).withText(R.string.event_list_error);
        recyclerFilters = root.findViewById(R.id.recycler_filters);
        recyclerOptions = root.findViewById(R.id.recycler_options);
        buttonApply = root.findViewById(R.id.button_apply);
        buttonClear = root.findViewById(R.id.button_clear);
    }

    public static EventListFilterActivityBinding bind(View view) {
        return new EventListFilterActivityBinding(view);
    }

    public EventListFilterViewModel getViewModel() {
        return viewModel;
    }

    /** The error text retries loading the categories. */
    public void setViewModel(EventListFilterViewModel viewModel) {
        this.viewModel = viewModel;
        // The listener sits on the whole error include root, so a tap anywhere on it retries.
        eventListFilterViewError.getRoot().setOnClickListener(v -> viewModel.onRetryClick());
    }
}
