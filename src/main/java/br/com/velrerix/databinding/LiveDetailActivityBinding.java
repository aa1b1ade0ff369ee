/*
 * Holds the player frame and the content frame of the live detail screen, and carries a
 * LiveDetailViewModel for its caller. Setting the view model here only stores it: no listener or
 * observer is attached, so whatever appears in the two frames is put there by other code.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.live.detail.LiveDetailViewModel;

/** Binding of layout/live_detail_activity.xml: the player area and the container of the live's sub-screens. */
public class LiveDetailActivityBinding extends ViewDataBinding {
    public final FrameLayout viewPlayer;
    public final FrameLayout viewContainerContent;

    private LiveDetailViewModel viewModel;

    protected LiveDetailActivityBinding(View root) {
        super(root);
        // These layout ids are camel case, unlike the snake-case ids used elsewhere, so renaming
        // them in the XML means changing these lookups.
        viewPlayer = root.findViewById(R.id.viewPlayer);
        viewContainerContent = root.findViewById(R.id.viewContainerContent);
    }

    public static LiveDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.live_detail_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static LiveDetailActivityBinding bind(View view) {
        return new LiveDetailActivityBinding(view);
    }

    public LiveDetailViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(LiveDetailViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
