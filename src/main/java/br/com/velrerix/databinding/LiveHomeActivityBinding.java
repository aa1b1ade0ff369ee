/*
 * Gives the live home screen's views to its caller: a toolbar, a content area with two lists, an
 * empty message, a loading indicator and an error panel with a retry button. Which of these is
 * visible at a time is not decided here; the binding only finds each view by id once, and the
 * caller sets adapters, texts, visibility and listeners.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/live_home_activity.xml. */
public class LiveHomeActivityBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final LinearLayout liveHomeContent;
    /**
     * Channels and transmissions are separate RecyclerViews, and each shows nothing until the
     * caller gives it its own adapter and layout manager.
     */
    public final RecyclerView liveHomeChannels;
    public final RecyclerView liveHomeTransmissions;
    public final TextView liveHomeEmpty;
    public final ProgressBar liveHomeLoading;
    public final LinearLayout liveHomeError;
    public final TextView liveHomeErrorMessage;
    public final Button liveHomeRetry;

    protected LiveHomeActivityBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        liveHomeContent = root.findViewById(R.id.live_home_content);
        liveHomeChannels = root.findViewById(R.id.live_home_channels);
        liveHomeTransmissions = root.findViewById(R.id.live_home_transmissions);
        liveHomeEmpty = root.findViewById(R.id.live_home_empty);
        liveHomeLoading = root.findViewById(R.id.live_home_loading);
        liveHomeError = root.findViewById(R.id.live_home_error);
        liveHomeErrorMessage = root.findViewById(R.id.live_home_error_message);
        // The binding sets no click listener on retry; the caller attaches one.
        liveHomeRetry = root.findViewById(R.id.live_home_retry);
    }

    public static LiveHomeActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LiveHomeActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.live_home_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static LiveHomeActivityBinding bind(View view) {
        return new LiveHomeActivityBinding(view);
    }
}
