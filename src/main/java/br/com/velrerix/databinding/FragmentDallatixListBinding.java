/*
 * Finds, once by id, a list screen's title, loading indicator and RecyclerView. It holds no state,
 * so the caller fills the list and switches the indicator's visibility.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/fragment_dallatix_list.xml. */
public class FragmentDallatixListBinding extends ViewDataBinding {
    public final TextView dallatixListTitle;
    public final ProgressBar dallatixListLoading;
    public final RecyclerView dallatixList;

    protected FragmentDallatixListBinding(View root) {
        super(root);
        dallatixListTitle = root.findViewById(R.id.dallatix_list_title);
        dallatixListLoading = root.findViewById(R.id.dallatix_list_loading);
        dallatixList = root.findViewById(R.id.dallatix_list);
    }

    /**
     * Inflates with no parent, so the root has no layout params from a container.
     */
    public static FragmentDallatixListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by hand after inflation, letting parent supply layout params either way,
     * and parent must be non-null when attaching.
     */
    public static FragmentDallatixListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dallatix_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentDallatixListBinding bind(View view) {
        return new FragmentDallatixListBinding(view);
    }
}
