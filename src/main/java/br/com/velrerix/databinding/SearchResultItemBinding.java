/*
 * Wraps a search_result_item row and keeps the SearchItem it was last given. Callers create it
 * through inflate or bind and then call setEntity for each item, which writes the query text into
 * the single text view.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import app.search.list.SearchItem;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/search_result_item.xml; its {@code entity} shows the searched text. */
public class SearchResultItemBinding extends ViewDataBinding {
    public final TextView searchResultQuery;
    private SearchItem entity;

    protected SearchResultItemBinding(View root) {
        super(root);
        searchResultQuery = root.findViewById(R.id.search_result_query);
    }

    public SearchItem getEntity() {
        return entity;
    }

    /**
     * The item must not be null: the query is read through entity.getEntity() with no null check,
     * so a null item throws NullPointerException after the field has already been replaced.
     */
    public void setEntity(SearchItem entity) {
        this.entity = entity;
        searchResultQuery.setText(entity.getEntity().getQuery());
    }

    public static SearchResultItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached so that bind receives the row itself, and it is added to
        // the parent only when attachToParent is set.
        View root = inflater.inflate(R.layout.search_result_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SearchResultItemBinding bind(View view) {
        return new SearchResultItemBinding(view);
    }
}
