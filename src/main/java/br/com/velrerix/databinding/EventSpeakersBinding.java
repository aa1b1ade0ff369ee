/*
 * Wraps the speakers layout, whose root view is the RecyclerView itself. The class only exposes
 * that list through the inflate and bind factories, leaving the adapter and data to callers.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/event_speakers.xml. */
public class EventSpeakersBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    protected EventSpeakersBinding(View root) {
        super(root);
        // The layout's root must be a RecyclerView, or this cast throws ClassCastException.
        recyclerView = (RecyclerView) root;
    }

    public static EventSpeakersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EventSpeakersBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_speakers, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventSpeakersBinding bind(View view) {
        return new EventSpeakersBinding(view);
    }

}
