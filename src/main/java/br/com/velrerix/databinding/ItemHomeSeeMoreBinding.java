/*
 * Wraps the "see more" item layout and keeps its single text view. The one-argument inflate builds
 * the view with a null parent and does not attach it, so the view gets no layout parameters from a
 * parent until someone adds it; the three-argument form and bind work as in the other item
 * bindings.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/item_home_see_more.xml. */
public class ItemHomeSeeMoreBinding extends ViewDataBinding {
    public final TextView tvSeeMore;

    protected ItemHomeSeeMoreBinding(View root) {
        super(root);
        tvSeeMore = root.findViewById(R.id.tv_see_more);
    }

    public static ItemHomeSeeMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemHomeSeeMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_see_more, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemHomeSeeMoreBinding bind(View view) {
        return new ItemHomeSeeMoreBinding(view);
    }
}
