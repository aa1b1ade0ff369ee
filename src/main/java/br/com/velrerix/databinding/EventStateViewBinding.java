/*
 * Wraps the shared state view that event lists use for loading, empty and error states: a progress
 * bar and a text. The two configuration methods return the same binding, so they chain right after
 * bind, as the other bindings do.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/event_state_view.xml: a loading, empty or error state of an event list (hidden at first). */
public class EventStateViewBinding extends ViewDataBinding {
    public final ProgressBar eventStateViewProgress;
    public final TextView eventStateViewText;

    protected EventStateViewBinding(View root) {
        super(root);
        eventStateViewProgress = root.findViewById(R.id.event_state_view_progress);
        eventStateViewText = root.findViewById(R.id.event_state_view_text);
    }

    public static EventStateViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_state_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventStateViewBinding bind(View view) {
        return new EventStateViewBinding(view);
    }

    /** Shows the progress bar instead of a text. */
    public EventStateViewBinding asLoading() {
        eventStateViewProgress.setVisibility(View.VISIBLE);
        eventStateViewText.setVisibility(View.GONE);
        return this;
    }

    /**
     * Only the text is set; the visibility of the text and of the progress bar stays as the layout
     * or asLoading left it. textRes must be a string resource id.
     */
    public EventStateViewBinding withText(int textRes) {
        eventStateViewText.setText(textRes);
        return this;
    }
}
