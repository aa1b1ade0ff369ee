/*
 * Holds the events home activity's layout: the frame that hosts the home fragment, found once in
 * the constructor. It also keeps an EventHomeViewModel that callers can only read back through
 * getHomeViewModel.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import app.event.navigation.home.EventHomeViewModel;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/event_home_activity.xml: the container of the events home fragment. */
public class EventHomeActivityBinding extends ViewDataBinding {
    public final FrameLayout eventHomeFragment;
    private EventHomeViewModel homeViewModel;

    protected EventHomeActivityBinding(View root) {
        super(root);
        eventHomeFragment = root.findViewById(R.id.event_home_fragment);
    }

    public static EventHomeActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; the view is added to it
        // afterwards when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.event_home_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventHomeActivityBinding bind(View view) {
        return new EventHomeActivityBinding(view);
    }

    public EventHomeViewModel getHomeViewModel() {
        return homeViewModel;
    }

    public void setHomeViewModel(EventHomeViewModel homeViewModel) {
        // Only stores the model; no view is updated or wired from it.
        this.homeViewModel = homeViewModel;
    }
}
