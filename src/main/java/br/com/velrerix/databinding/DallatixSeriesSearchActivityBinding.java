/*
 * Holds a search screen: a toolbar, a text input for the query and a frame that hosts the results.
 * The binding only looks these views up; reading the query and filling the frame are left to the
 * caller.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/dallatix_series_search_activity.xml. */
public class DallatixSeriesSearchActivityBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final EditText dallatixSearchText;
    /**
     * This is only a container; the results list itself is not part of this binding.
     */
    public final FrameLayout dallatixSearchList;

    protected DallatixSeriesSearchActivityBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        dallatixSearchText = root.findViewById(R.id.dallatix_search_text);
        dallatixSearchList = root.findViewById(R.id.dallatix_search_list);
    }

    public static DallatixSeriesSearchActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, then adds the view itself only when asked, which needs a
     * non-null parent.
     */
    public static DallatixSeriesSearchActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dallatix_series_search_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DallatixSeriesSearchActivityBinding bind(View view) {
        return new DallatixSeriesSearchActivityBinding(view);
    }
}
