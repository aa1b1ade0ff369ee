/*
 * Wraps the "load more" row, which exposes no child views, so the binding carries only its root.
 * Both inflate forms build the layout detached and attach it to the parent only when asked.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/list_load_more_item.xml. */
public class ListLoadMoreItemBinding extends ViewDataBinding {

    protected ListLoadMoreItemBinding(View root) {
        super(root);
    }

    public static ListLoadMoreItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListLoadMoreItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_load_more_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ListLoadMoreItemBinding bind(View view) {
        return new ListLoadMoreItemBinding(view);
    }
}
