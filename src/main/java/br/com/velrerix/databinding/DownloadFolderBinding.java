/*
 * Binds a download folder card: it gives typed fields for its image, title and file count, and
 * setItem fills the title and the picture from a folder.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import app.ui.image.ImageLoader;
import br.com.velrerix.domain.model.download.DownloadFolder;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/download_folder.xml. */
public class DownloadFolderBinding extends ViewDataBinding {
    public final ImageView folderImage;
    public final TextView folderTitle;
    public final TextView filesQuantity;

    protected DownloadFolderBinding(View root) {
        super(root);
        folderImage = root.findViewById(R.id.folder_image);
        folderTitle = root.findViewById(R.id.folder_title);
        filesQuantity = root.findViewById(R.id.files_quantity);
    }

    public static DownloadFolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DownloadFolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.download_folder, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DownloadFolderBinding bind(View view) {
        return new DownloadFolderBinding(view);
    }

    private DownloadFolder item;

    public DownloadFolder getItem() {
        return item;
    }

    /** Shows the folder's title and image. */
    public void setItem(DownloadFolder item) {
        this.item = item;
        // A null folder is stored, but the views keep whatever the last folder put there.
        if (item == null) return;
        folderTitle.setText(item.getTitle());
        // Prefers the app image and falls back to the general one only when the app image is an
        // empty string.
        String image = item.getImageApp().isEmpty() ? item.getImage() : item.getImageApp();
        // When both are empty, the image view is cleared through the loader rather than left with
        // the last folder's picture.
        if (!image.isEmpty()) ImageLoader.INSTANCE.with(getRoot().getContext()).load(image).into(folderImage);
        else ImageLoader.INSTANCE.with(getRoot().getContext()).clear(folderImage);
    }
}
