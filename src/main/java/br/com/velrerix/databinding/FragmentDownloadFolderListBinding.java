/*
 * Finds, once by id, a download folder list and a button with the id download_folder_more. It
 * keeps no state, so the caller fills the list and wires the button.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/fragment_download_folder_list.xml. */
public class FragmentDownloadFolderListBinding extends ViewDataBinding {
    public final RecyclerView downloadFolderList;
    public final Button downloadFolderMore;

    protected FragmentDownloadFolderListBinding(View root) {
        super(root);
        downloadFolderList = root.findViewById(R.id.download_folder_list);
        downloadFolderMore = root.findViewById(R.id.download_folder_more);
    }

    /**
     * Inflates with no parent, so no container layout params apply.
     */
    public static FragmentDownloadFolderListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches by hand only when asked, keeping parent's layout params either way, and parent must
     * be non-null in that case.
     */
    public static FragmentDownloadFolderListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_download_folder_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentDownloadFolderListBinding bind(View view) {
        return new FragmentDownloadFolderListBinding(view);
    }
}
