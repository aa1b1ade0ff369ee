/*
 * Wraps a layout whose root view is itself the RecyclerView, so the binding exposes that root as
 * the list with no id lookup.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/fragment_dallatix_highlighted_list.xml. */
public class FragmentDallatixHighlightedListBinding extends ViewDataBinding {
    public final RecyclerView dallatixHighlightedList;

    protected FragmentDallatixHighlightedListBinding(View root) {
        super(root);
        // The cast throws ClassCastException if the root is not a RecyclerView.
        dallatixHighlightedList = (RecyclerView) root;
    }

    /**
     * This is the only inflate overload, so callers always supply the parent, and it must be
     * non-null when attachToParent is true.
     */
    public static FragmentDallatixHighlightedListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dallatix_highlighted_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentDallatixHighlightedListBinding bind(View view) {
        return new FragmentDallatixHighlightedListBinding(view);
    }
}
