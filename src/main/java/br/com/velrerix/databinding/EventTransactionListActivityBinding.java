/*
 * Drives the "my tickets" screen from the view model's Resource live data. The constructor
 * configures three state views once: loading, empty text and error text. Each resource then sets
 * their visibility and hands its page to the list's adapter. Observation begins once both a view
 * model and a lifecycle owner are set. A tap on the error view asks the view model to retry.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.base.components.LoadingRecyclerView;
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionAdapter;
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListViewModel;
import br.com.velrerix.presentation.model.Resource;
import br.com.velrerix.presentation.model.Status;

/**
 * Binding of layout/event_transaction_list_activity.xml ("my tickets"): toolbar, the purchases list and its
 * loading, empty and error states. The view model's transaction pages go to the list's adapter as they
 * arrive; the error state retries on a tap.
 */
public class EventTransactionListActivityBinding extends ViewDataBinding {
    public final ToolbarDefaultBinding toolbarDefault;
    public final LoadingRecyclerView transactionList;
    public final EventStateViewBinding transactionListViewLoading;
    public final EventStateViewBinding transactionListViewEmpty;
    public final EventStateViewBinding transactionListViewError;
    private EventTransactionListViewModel viewModel;
    /**
     * A field, so the observer can be removed from a replaced view model.
     */
    private final Observer<Resource<?>> transactionsObserver = this::onTransactions;

    protected EventTransactionListActivityBinding(View root) {
        super(root);
        toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
        transactionList = root.findViewById(R.id.transaction_list);
        // The configuring calls return the binding itself, so each field holds the already
        // configured state view.
        transactionListViewLoading = EventStateViewBinding.bind(root.findViewById(R.id.transaction_list_view_loading)).asLoading();
        transactionListViewEmpty = EventStateViewBinding.bind(root.findViewById(R.id.transaction_list_view_empty)).withText(R.string.event_transaction_list_empty);
        transactionListViewError = EventStateViewBinding.bind(root.findViewById(R.id.transaction_list_view_error)).withText(R.string.event_transaction_list_error);
        // The whole error view is the retry target, not a separate button.
        transactionListViewError.getRoot().setOnClickListener(v -> {
            if (viewModel != null) viewModel.onRetryClick();
        });
    }

    public static EventTransactionListActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_transaction_list_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventTransactionListActivityBinding bind(View view) {
        return new EventTransactionListActivityBinding(view);
    }

    public EventTransactionListViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(EventTransactionListViewModel viewModel) {
        if (this.viewModel != null) this.viewModel.getTransactionListLiveData().removeObserver(transactionsObserver);
        this.viewModel = viewModel;
        observeTransactions();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observeTransactions();
    }

    private void observeTransactions() {
        // Registration waits for both a view model and an owner; LiveData then sends the latest
        // resource once the owner is active.
        if (viewModel == null || getLifecycleOwner() == null) return;
        viewModel.getTransactionListLiveData().observe(getLifecycleOwner(), transactionsObserver);
    }

    private void onTransactions(Resource<?> resource) {
        // A null resource gives a null status: all three state views hide, and nothing goes to the
        // adapter.
        Status status = resource == null ? null : resource.getStatus();
        EventTransactionAdapter adapter = transactionList.getRecyclerView().getAdapter() instanceof EventTransactionAdapter
                ? (EventTransactionAdapter) transactionList.getRecyclerView().getAdapter() : null;
        // No adapter counts as empty. The count is taken before this resource is applied, so it
        // reflects rows from earlier pages.
        boolean empty = adapter == null || adapter.getDataCount() == 0;
        // Loading and empty show only over an empty list. A LOADING status with 20 rows keeps the
        // rows visible and hides the spinner; with 0 rows the spinner shows.
        transactionListViewLoading.getRoot().setVisibility(status == Status.Companion.getLOADING() && empty ? View.VISIBLE : View.GONE);
        transactionListViewEmpty.getRoot().setVisibility(status == Status.Companion.getEMPTY_RESPONSE() && empty ? View.VISIBLE : View.GONE);
        // Error shows whatever the row count.
        transactionListViewError.getRoot().setVisibility(status == Status.Companion.getERROR() ? View.VISIBLE : View.GONE);
        // Every non-null status except LOADING, including error and empty, is handed to the
        // adapter's onPage.
        if (adapter != null && status != null && status != Status.Companion.getLOADING()) adapter.onPage(resource);
    }
}
