/*
 * Finds, once by id, the views of a series list screen: a title, a loading indicator, the
 * dallatixSeriesListEmpty text view and the RecyclerView. It keeps no state, so the caller decides
 * which of these to show and fills the list.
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

/** Binding of layout/fragment_dallatix_series_list.xml. */
public class FragmentDallatixSeriesListBinding extends ViewDataBinding {
    public final TextView dallatixSeriesListTitle;
    public final ProgressBar dallatixSeriesListLoading;
    public final TextView dallatixSeriesListEmpty;
    public final RecyclerView dallatixSeriesList;

    protected FragmentDallatixSeriesListBinding(View root) {
        super(root);
        dallatixSeriesListTitle = root.findViewById(R.id.dallatix_series_list_title);
        dallatixSeriesListLoading = root.findViewById(R.id.dallatix_series_list_loading);
        dallatixSeriesListEmpty = root.findViewById(R.id.dallatix_series_list_empty);
        dallatixSeriesList = root.findViewById(R.id.dallatix_series_list);
    }

    public static FragmentDallatixSeriesListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Layout params come from parent while attaching stays optional, and parent must be non-null
     * when attachToParent is true.
     */
    public static FragmentDallatixSeriesListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_dallatix_series_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Ids missing from the given view leave the matching fields null.
     */
    public static FragmentDallatixSeriesListBinding bind(View view) {
        return new FragmentDallatixSeriesListBinding(view);
    }
}
