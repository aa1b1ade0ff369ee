/*
 * Binds base_layout_no_toolbar, whose only bound view is a FrameLayout found by id. inflate either
 * builds a detached root or adds the root to a given parent, and bind wraps a view that already
 * exists.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/base_layout_no_toolbar.xml. */
public class BaseLayoutNoToolbarBinding extends ViewDataBinding {
    public final FrameLayout baseLayoutFragment;

    protected BaseLayoutNoToolbarBinding(View root) {
        super(root);
        baseLayoutFragment = root.findViewById(R.id.base_layout_fragment);
    }

    public static BaseLayoutNoToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BaseLayoutNoToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.base_layout_no_toolbar, parent, false);
        // The root is inflated against parent without attaching, then added only on request.
        // attachToParent true with a null parent throws a NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static BaseLayoutNoToolbarBinding bind(View view) {
        return new BaseLayoutNoToolbarBinding(view);
    }
}
