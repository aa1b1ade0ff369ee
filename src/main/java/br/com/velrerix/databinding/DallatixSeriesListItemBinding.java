/*
 * Holds one series row with an image, a title and a subtitle, each found once by id in the
 * constructor. The binding fills none of them; callers set them through the public fields.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/dallatix_series_list_item.xml. */
public class DallatixSeriesListItemBinding extends ViewDataBinding {
    public final ImageView seriesImage;
    public final TextView seriesTitle;
    public final TextView seriesSubtitle;

    protected DallatixSeriesListItemBinding(View root) {
        super(root);
        seriesImage = root.findViewById(R.id.series_image);
        seriesTitle = root.findViewById(R.id.series_title);
        seriesSubtitle = root.findViewById(R.id.series_subtitle);
    }

    public static DallatixSeriesListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent only supplies layout params to the inflater. The view is attached by addView when
     * attachToParent is true, so a null parent then throws.
     */
    public static DallatixSeriesListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dallatix_series_list_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DallatixSeriesListItemBinding bind(View view) {
        return new DallatixSeriesListItemBinding(view);
    }
}
