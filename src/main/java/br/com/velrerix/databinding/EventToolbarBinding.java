/*
 * Holds the event toolbar for an included layout whose root is the Toolbar itself, so only bind is
 * offered.
 */
package br.com.velrerix.databinding;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/** Binding of layout/event_toolbar.xml, included by the event screens. */
public class EventToolbarBinding extends ViewDataBinding {
    public final Toolbar toolbar;

    protected EventToolbarBinding(View root) {
        super(root);
        // The cast requires the root to be a Toolbar; any other view throws ClassCastException.
        toolbar = (Toolbar) root;
    }

    public static EventToolbarBinding bind(View view) {
        return new EventToolbarBinding(view);
    }
}
