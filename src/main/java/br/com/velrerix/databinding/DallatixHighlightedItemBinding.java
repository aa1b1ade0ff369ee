/*
 * Holds a highlighted-item card: an image, a title, a subtitle, a progress bar and a download
 * button. The constructor looks each one up once by id; the binding itself sets no text, image or
 * listener.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/dallatix_highlighted_item.xml. */
public class DallatixHighlightedItemBinding extends ViewDataBinding {
    public final ImageView highlightedImage;
    public final TextView highlightedTitle;
    public final TextView highlightedSubtitle;
    public final ProgressBar highlightedProgress;
    public final Button highlightedDownload;

    protected DallatixHighlightedItemBinding(View root) {
        super(root);
        highlightedImage = root.findViewById(R.id.highlighted_image);
        highlightedTitle = root.findViewById(R.id.highlighted_title);
        highlightedSubtitle = root.findViewById(R.id.highlighted_subtitle);
        highlightedProgress = root.findViewById(R.id.highlighted_progress);
        highlightedDownload = root.findViewById(R.id.highlighted_download);
    }

    public static DallatixHighlightedItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is always inflated unattached and added by addView only when attachToParent is
     * true, so the inflater never attaches it twice.
     */
    public static DallatixHighlightedItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dallatix_highlighted_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Wraps an already inflated view. That view must contain the layout's ids, or the matching
     * fields are null.
     */
    public static DallatixHighlightedItemBinding bind(View view) {
        return new DallatixHighlightedItemBinding(view);
    }
}
