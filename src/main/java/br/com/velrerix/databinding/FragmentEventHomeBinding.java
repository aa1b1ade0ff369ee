/*
 * Wraps the event home layout and drives its loading bar from the view model's state. setViewModel
 * and setLifecycleOwner both call observeState, so either order works. The current state is
 * applied right away, and a live subscription is added once an owner exists. Swapping the view
 * model first detaches the shared observer from the old one.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import app.event.navigation.home.EventHomeViewModel;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.model.Resource;
import br.com.velrerix.presentation.model.Status;

/**
 * Binding of layout/fragment_event_home.xml: toolbar, a loading bar shown while the home's state is LOADING,
 * and the scroll view holding the highlighted and list fragments.
 */
public class FragmentEventHomeBinding extends ViewDataBinding {
    public final ToolbarDefaultBinding headerToolbarInclude;
    public final ProgressBar eventHomeLoading;
    public final NestedScrollView eventHomeMainScrollView;
    private EventHomeViewModel viewModel;
    /**
     * One observer instance is shared across view models so that it can be removed from the
     * previous model's state by identity.
     */
    private final Observer<Resource<?>> stateObserver = this::onState;

    private void onState(Resource<?> state) {
        // Only the LOADING status shows the bar; a null state or any other status hides it. For
        // example, a state moving from LOADING to another status collapses the bar with GONE.
        eventHomeLoading.setVisibility(state != null && state.getStatus() == Status.Companion.getLOADING() ? View.VISIBLE : View.GONE);
    }

    protected FragmentEventHomeBinding(View root) {
        super(root);
        headerToolbarInclude = ToolbarDefaultBinding.bind(root.findViewById(R.id.header_toolbar_include));
        eventHomeLoading = root.findViewById(R.id.event_home_loading);
        eventHomeMainScrollView = root.findViewById(R.id.event_home_main_scroll_view);
    }

    public static FragmentEventHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentEventHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_event_home, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentEventHomeBinding bind(View view) {
        return new FragmentEventHomeBinding(view);
    }

    public EventHomeViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(EventHomeViewModel viewModel) {
        if (this.viewModel != null) this.viewModel.getState().removeObserver(stateObserver);
        this.viewModel = viewModel;
        observeState();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observeState();
    }

    private void observeState() {
        if (viewModel == null) return;
        // Pushes the current value at once, so the bar is correct even before any lifecycle owner
        // is set or the state emits.
        stateObserver.onChanged(viewModel.getState().getValue());
        if (getLifecycleOwner() != null) viewModel.getState().observe(getLifecycleOwner(), stateObserver);
    }
}
