/*
 * Wraps the inflated download list layout, caching its title text and loading list views, and lets
 * a view model supply the title text. Callers inflate or bind first, then set the view model.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.base.components.LoadingRecyclerView;
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListViewModel;

/** Binding of layout/fragment_download_list.xml. */
public class FragmentDownloadListBinding extends ViewDataBinding {
    public final TextView downloadListTitle;
    public final LoadingRecyclerView downloadList;

    protected FragmentDownloadListBinding(View root) {
        super(root);
        downloadListTitle = root.findViewById(R.id.download_list_title);
        downloadList = root.findViewById(R.id.download_list);
    }

    /**
     * Shorthand that inflates with no parent and leaves the root detached, so the caller adds it
     * to a hierarchy itself.
     */
    public static FragmentDownloadListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDownloadListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_download_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentDownloadListBinding bind(View view) {
        return new FragmentDownloadListBinding(view);
    }

    private DownloadListViewModel viewModel;

    public DownloadListViewModel getViewModel() {
        return viewModel;
    }

    /** Shows the list's title. */
    public void setViewModel(DownloadListViewModel viewModel) {
        this.viewModel = viewModel;
        // The title is read once, when the model is set; later changes in the model are not
        // followed, and a null model leaves the last title on screen.
        if (viewModel != null) downloadListTitle.setText(viewModel.getTitle());
    }
}
