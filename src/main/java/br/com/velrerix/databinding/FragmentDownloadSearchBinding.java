/*
 * Wraps the inflated download search layout, caching its search text field and the list's frame.
 * The included toolbar gets its own nested binding.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/fragment_download_search.xml. */
public class FragmentDownloadSearchBinding extends ViewDataBinding {
    public final EditText downloadSearchText;
    public final FrameLayout downloadSearchList;
    public final ToolbarDefaultBinding toolbarDefault;

    protected FragmentDownloadSearchBinding(View root) {
        super(root);
        downloadSearchText = root.findViewById(R.id.download_search_text);
        downloadSearchList = root.findViewById(R.id.download_search_list);
        // The toolbar is an included layout, so its root view is found by id and bound separately
        // rather than read as a plain view.
        toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
    }

    public static FragmentDownloadSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDownloadSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_download_search, parent, false);
        // Inflation always passes false and adds the root by hand, so the parent only lends its
        // layout parameters; parent must be non-null whenever attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentDownloadSearchBinding bind(View view) {
        return new FragmentDownloadSearchBinding(view);
    }
}
