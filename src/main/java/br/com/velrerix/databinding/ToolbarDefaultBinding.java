/*
 * Inflates the toolbar_default layout, whose root is used as the toolbar itself. inflate can
 * attach it to a parent or return it detached, and getToolbar casts the root back to a Toolbar.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/toolbar_default.xml. */
public class ToolbarDefaultBinding extends ViewDataBinding {

    protected ToolbarDefaultBinding(View root) {
        super(root);
    }

    public static ToolbarDefaultBinding inflate(LayoutInflater inflater) {
        // Detached form: no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static ToolbarDefaultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_default, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ToolbarDefaultBinding bind(View view) {
        return new ToolbarDefaultBinding(view);
    }

    public Toolbar getToolbar() {
        // The layout's root must be a Toolbar; otherwise this cast throws ClassCastException.
        return (Toolbar) getRoot();
    }
}
