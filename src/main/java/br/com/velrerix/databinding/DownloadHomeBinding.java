/*
 * Binds the download home screen, driving the visibility of its loading bar, empty text, folder
 * and list containers from a home view model, and of the category buttons from a list view model.
 * Each of the two setters and setLifecycleOwner calls observe, which needs an owner and then
 * subscribes to whichever models are present. The toolbar is a nested binding that wraps the
 * included toolbar view.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.base.components.CategoryButtonViewDownloads;
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeViewModel;
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListViewModel;
import br.com.velrerix.presentation.model.Status;

/** Binding of layout/download_home.xml. */
public class DownloadHomeBinding extends ViewDataBinding {
    public final ProgressBar downloadHomeLoading;
    public final FrameLayout downloadHomeFoldersFragment;
    public final CategoryButtonViewDownloads downloadListCategories;
    public final FrameLayout downloadHomeListFragment;
    public final TextView downloadHomeEmpty;
    public final ToolbarDefaultBinding toolbarDefault;

    protected DownloadHomeBinding(View root) {
        super(root);
        downloadHomeLoading = root.findViewById(R.id.download_home_loading);
        downloadHomeFoldersFragment = root.findViewById(R.id.download_home_folders_fragment);
        downloadListCategories = root.findViewById(R.id.download_list_categories);
        downloadHomeListFragment = root.findViewById(R.id.download_home_list_fragment);
        downloadHomeEmpty = root.findViewById(R.id.download_home_empty);
        // The included toolbar gets its own binding over the view with that id, so its views are
        // reached as toolbarDefault's fields.
        toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
    }

    public static DownloadHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DownloadHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.download_home, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DownloadHomeBinding bind(View view) {
        return new DownloadHomeBinding(view);
    }

    private DownloadHomeViewModel viewModel;
    private DownloadListViewModel listModel;

    public DownloadHomeViewModel getViewModel() {
        return viewModel;
    }

    /** Shows the loading wheel, the folders, the list or the empty text as the home's state says. */
    public void setViewModel(DownloadHomeViewModel viewModel) {
        this.viewModel = viewModel;
        observe();
    }

    public DownloadListViewModel getListModel() {
        return listModel;
    }

    /** Shows the category buttons once the list has categories. */
    public void setListModel(DownloadListViewModel listModel) {
        this.listModel = listModel;
        observe();
    }

    /**
     * Calls observe again so that models set before the owner begin to be watched.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observe();
    }

    private void observe() {
        LifecycleOwner owner = getLifecycleOwner();
        // Without an owner nothing is observed; the models stay stored and are picked up by the
        // next call.
        if (owner == null) return;
        if (viewModel != null) {
            viewModel.getFetchResultState().observe(owner, state -> {
                // The loading bar and the empty text each show for exactly one status, so any
                // other status hides both.
                downloadHomeLoading.setVisibility(state.getStatus() == Status.Companion.getLOADING() ? View.VISIBLE : View.GONE);
                downloadHomeEmpty.setVisibility(state.getStatus() == Status.Companion.getEMPTY_RESPONSE() ? View.VISIBLE : View.GONE);
            });
            // Only an explicit false hides the folders container; true or a null value keep it
            // visible.
            viewModel.getLoading().observe(owner, folders -> downloadHomeFoldersFragment.setVisibility(Boolean.FALSE.equals(folders) ? View.GONE : View.VISIBLE));
            // The list container follows the same rule: hidden only on false, visible on true or
            // null.
            viewModel.getContentVisible().observe(owner, visible -> downloadHomeListFragment.setVisibility(Boolean.FALSE.equals(visible) ? View.GONE : View.VISIBLE));
        }
        // The categories start hidden on every observe call, also while no list model is set.
        downloadListCategories.setVisibility(View.GONE);
        if (listModel != null) {
            // Shown only for a non-null page with at least one item; a page whose items list is
            // empty hides them again.
            listModel.getCategoryListLive().observe(owner, page ->
                    downloadListCategories.setVisibility(page != null && !page.getItems().isEmpty() ? View.VISIBLE : View.GONE));
        }
    }
}
