/*
 * Wraps the news layout, caching the category filter, the stateful news list and a refresh button.
 * It sets no data or listeners, so the caller wires all three after inflating or binding.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.ui.common.filter.CategoryFilterView;
import br.com.velrerix.ui.common.view.StateRecyclerView;

/** Binding of layout/fragment_news.xml. */
public class FragmentNewsBinding extends ViewDataBinding {
    public final CategoryFilterView filterNews;
    public final StateRecyclerView newsList;
    public final Button refreshButton;

    protected FragmentNewsBinding(View root) {
        super(root);
        filterNews = root.findViewById(R.id.filter_news);
        newsList = root.findViewById(R.id.news_list);
        refreshButton = root.findViewById(R.id.refresh_button);
    }

    public static FragmentNewsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentNewsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout parameters unless attachToParent is true,
        // in which case it must be non-null.
        View root = inflater.inflate(R.layout.fragment_news, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentNewsBinding bind(View view) {
        return new FragmentNewsBinding(view);
    }
}
