/*
 * Wraps the inflated news detail toolbar layout, whose root view is itself the Toolbar; inflate
 * and bind both end in the constructor.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/news_detail_toolbar.xml, included in the news detail. */
public class NewsDetailToolbarBinding extends ViewDataBinding {
    public final Toolbar toolbar;

    protected NewsDetailToolbarBinding(View root) {
        super(root);
        // No lookup: the root is cast directly, so binding any view that is not a Toolbar throws
        // ClassCastException.
        toolbar = (Toolbar) root;
    }

    public static NewsDetailToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.news_detail_toolbar, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static NewsDetailToolbarBinding bind(View view) {
        return new NewsDetailToolbarBinding(view);
    }
}
