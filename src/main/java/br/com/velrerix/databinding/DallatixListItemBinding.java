/*
 * Holds one list row with an image, a title, an author and a progress bar, each looked up once by
 * id in the constructor. No data is bound here; callers set the views through the public fields.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/dallatix_list_item.xml. */
public class DallatixListItemBinding extends ViewDataBinding {
    public final ImageView dallatixImage;
    public final TextView dallatixTitle;
    public final TextView dallatixAuthor;
    public final ProgressBar dallatixProgress;

    protected DallatixListItemBinding(View root) {
        super(root);
        dallatixImage = root.findViewById(R.id.dallatix_image);
        dallatixTitle = root.findViewById(R.id.dallatix_title);
        dallatixAuthor = root.findViewById(R.id.dallatix_author);
        dallatixProgress = root.findViewById(R.id.dallatix_progress);
    }

    public static DallatixListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only for layout params. Attaching is done by addView,
     * so a true flag needs a non-null parent.
     */
    public static DallatixListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dallatix_list_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DallatixListItemBinding bind(View view) {
        return new DallatixListItemBinding(view);
    }
}
