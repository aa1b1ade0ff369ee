/*
 * Holds a single frame that serves as the container for a series-detail screen's content; the
 * binding puts nothing into it.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/dallatix_series_detail_activity.xml. */
public class DallatixSeriesDetailActivityBinding extends ViewDataBinding {
    public final FrameLayout dallatixSeriesDetailFragment;

    protected DallatixSeriesDetailActivityBinding(View root) {
        super(root);
        dallatixSeriesDetailFragment = root.findViewById(R.id.dallatix_series_detail_fragment);
    }

    public static DallatixSeriesDetailActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the view. It is added by addView only when attachToParent is
     * true, and the parent must then be non-null.
     */
    public static DallatixSeriesDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dallatix_series_detail_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Builds the binding around a view that was already inflated elsewhere.
     */
    public static DallatixSeriesDetailActivityBinding bind(View view) {
        return new DallatixSeriesDetailActivityBinding(view);
    }
}
