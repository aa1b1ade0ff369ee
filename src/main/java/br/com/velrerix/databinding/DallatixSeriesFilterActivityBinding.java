/*
 * Holds a filter screen: a toolbar, four LinearLayout sections for media, type, month and
 * categories, and clear and apply buttons. The sections are looked up as plain containers. No
 * options are added to them and no button listener is set here, so both are up to the caller.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/dallatix_series_filter_activity.xml. */
public class DallatixSeriesFilterActivityBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    /**
     * Only the container is held; the options it shows are children the binding does not track.
     */
    public final LinearLayout filterMedia;
    public final LinearLayout filterType;
    public final LinearLayout filterMonth;
    public final LinearLayout filterCategories;
    public final Button filterClear;
    public final Button filterApply;

    protected DallatixSeriesFilterActivityBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        filterMedia = root.findViewById(R.id.filter_media);
        filterType = root.findViewById(R.id.filter_type);
        filterMonth = root.findViewById(R.id.filter_month);
        filterCategories = root.findViewById(R.id.filter_categories);
        filterClear = root.findViewById(R.id.filter_clear);
        filterApply = root.findViewById(R.id.filter_apply);
    }

    public static DallatixSeriesFilterActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated unattached. A true attachToParent calls addView on the parent, which
     * must then be non-null.
     */
    public static DallatixSeriesFilterActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dallatix_series_filter_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DallatixSeriesFilterActivityBinding bind(View view) {
        return new DallatixSeriesFilterActivityBinding(view);
    }
}
