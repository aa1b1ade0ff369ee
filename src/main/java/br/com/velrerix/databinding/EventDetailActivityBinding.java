/*
 * Keeps the event detail loading bar in step with the view model's detail resource. One observer
 * instance is reused: setViewModel detaches it from the previous view model before attaching it to
 * the new one. Both setViewModel and setLifecycleOwner push the current value at once and
 * subscribe when an owner exists.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel;
import br.com.velrerix.presentation.model.Resource;
import br.com.velrerix.presentation.model.Status;

/**
 * Binding of layout/event_detail_activity.xml: toolbar, the snackbar holder, a loading bar shown while the
 * detail loads, and the four section containers.
 */
public class EventDetailActivityBinding extends ViewDataBinding {
    public final ToolbarDefaultBinding toolbarDefault;
    public final CoordinatorLayout eventDetailCoordinatorLayoutToHoldSnackbar;
    public final ProgressBar eventDetailLoading;
    private EventDetailViewModel viewModel;
    /**
     * Held as a single field so the same instance can be removed from an old view model's
     * LiveData.
     */
    private final Observer<Resource<?>> detailObserver = this::onDetail;

    private void onDetail(Resource<?> state) {
        // A null resource counts as loading, so the bar shows before the first value arrives; any
        // status other than LOADING hides it.
        eventDetailLoading.setVisibility(state == null || state.getStatus() == Status.Companion.getLOADING() ? View.VISIBLE : View.GONE);
    }

    protected EventDetailActivityBinding(View root) {
        super(root);
        toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
        eventDetailCoordinatorLayoutToHoldSnackbar = root.findViewById(R.id.event_detail_coordinator_layout_to_hold_snackbar);
        eventDetailLoading = root.findViewById(R.id.event_detail_loading);
    }

    public static EventDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_detail_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventDetailActivityBinding bind(View view) {
        return new EventDetailActivityBinding(view);
    }

    public EventDetailViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(EventDetailViewModel viewModel) {
        if (this.viewModel != null) this.viewModel.getEventDetail().removeObserver(detailObserver);
        this.viewModel = viewModel;
        observeDetail();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observeDetail();
    }

    private void observeDetail() {
        if (viewModel == null) return;
        // Applying the current value directly updates the bar even before an owner is set, when no
        // observer can be registered yet.
        detailObserver.onChanged(viewModel.getEventDetail().getValue());
        // LiveData ignores a repeated observe of the same owner and observer pair, so calling this
        // again from either setter adds no second subscription; the owner ties the subscription to
        // its lifecycle.
        if (getLifecycleOwner() != null) viewModel.getEventDetail().observe(getLifecycleOwner(), detailObserver);
    }
}
