/*
 * Wraps the inflated highlighted-events layout and looks up its views once, in the constructor.
 * These are the "see all" text, the carousel's RecyclerView and three state includes, each
 * prepared as an EventStateViewBinding: loading with its progress bar shown, empty and error with
 * their texts. Callers get an instance through inflate or bind, then pass a HighlightedViewModel
 * to setViewModel, which is the only place the "see all" click is wired.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.mobile.client.presentation.event.screens.highlighted.HighlightedViewModel;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/event_highlighted.xml: the highlighted events' carousel, its states and "Ver todos". */
public class EventHighlightedBinding extends ViewDataBinding {
    public final TextView eventHighlightedSeeAll;
    public final RecyclerView eventHighlightedRecyclerView;
    public final EventStateViewBinding eventHighlightedViewLoading;
    public final EventStateViewBinding eventHighlightedViewEmpty;
    public final EventStateViewBinding eventHighlightedViewError;
    private HighlightedViewModel viewModel;

    /**
     * Each state include is configured here at construction, so its text or progress bar is
     * already set before any caller makes it visible.
     */
    protected EventHighlightedBinding(View root) {
        super(root);
        eventHighlightedSeeAll = root.findViewById(R.id.event_highlighted_see_all);
        eventHighlightedRecyclerView = root.findViewById(R.id.event_highlighted_recycler_view);
        eventHighlightedViewLoading = EventStateViewBinding.bind(root.findViewById(R.id.event_highlighted_view_loading)).asLoading();
        eventHighlightedViewEmpty = EventStateViewBinding.bind(root.findViewById(R.id.event_highlighted_view_empty)).withText(R.string.event_highlighted_empty);
        eventHighlightedViewError = EventStateViewBinding.bind(root.findViewById(R.id.event_highlighted_view_error)).withText(R.string.event_list_error);
    }

    public static EventHighlightedBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the layout's root is inflated with no container to build its
        // layout params from.
        return inflate(inflater, null, false);
    }

    public static EventHighlightedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout params, and the
        // view is added afterwards, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.event_highlighted, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventHighlightedBinding bind(View view) {
        return new EventHighlightedBinding(view);
    }

    public HighlightedViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(HighlightedViewModel viewModel) {
        this.viewModel = viewModel;
        // The listener captures this argument, so a later click calls openEventList on the model
        // passed here.
        eventHighlightedSeeAll.setOnClickListener(v -> viewModel.openEventList());
    }
}
