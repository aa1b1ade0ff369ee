/*
 * Wraps the event list screen: its title, the "Filtros" button, a RecyclerView of applied filter
 * chips, and the list itself, a RecyclerViewWithLoading. Views are looked up once in the
 * constructor. setViewModel stores the EventListScreenViewModel and is the only place the filter
 * button gets its click, so the button does nothing until it is called.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.mobile.client.presentation.event.screens.list.EventListScreenViewModel;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.base.components.RecyclerViewWithLoading;

/** Binding of layout/event_list.xml: the event list's title, its filter chips and its list; "Filtros" opens the filter. */
public class EventListBinding extends ViewDataBinding {
    public final TextView eventListTitle;
    public final TextView eventListFilterButton;
    public final RecyclerView eventListFilterRecyclerView;
    public final RecyclerViewWithLoading eventListView;
    private EventListScreenViewModel viewModel;

    protected EventListBinding(View root) {
        super(root);
        eventListTitle = root.findViewById(R.id.event_list_title);
        eventListFilterButton = root.findViewById(R.id.event_list_filter_button);
        eventListFilterRecyclerView = root.findViewById(R.id.event_list_filter_recycler_view);
        eventListView = root.findViewById(R.id.event_list_view);
    }

    public static EventListBinding inflate(LayoutInflater inflater) {
        // Without a parent, the layout's root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static EventListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventListBinding bind(View view) {
        return new EventListBinding(view);
    }

    public EventListScreenViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(EventListScreenViewModel viewModel) {
        this.viewModel = viewModel;
        // The lambda captures this argument, so calling setViewModel again rewires the button to
        // the newer model.
        eventListFilterButton.setOnClickListener(v -> viewModel.openEventFilter());
    }
}
