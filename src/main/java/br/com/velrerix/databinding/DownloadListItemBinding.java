/*
 * Binds one download row, showing its title and description and keeping its button text in step
 * with the row's model. The button text is watched with observeForever, which needs no lifecycle
 * owner, and an attach-state listener removes that observer when the view leaves the window and
 * adds it back on return. setModel moves the one shared observer from the old model to the new
 * one.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListModel;

/** Binding of layout/download_list_item.xml. */
public class DownloadListItemBinding extends ViewDataBinding {
    public final ImageView downloadImage;
    public final TextView downloadTitle;
    public final TextView downloadDescription;
    public final Button downloadButton;

    protected DownloadListItemBinding(View root) {
        super(root);
        downloadImage = root.findViewById(R.id.download_image);
        downloadTitle = root.findViewById(R.id.download_title);
        downloadDescription = root.findViewById(R.id.download_description);
        downloadButton = root.findViewById(R.id.download_button);
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (model != null) model.getButtonText().observeForever(buttonTextObserver);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (model != null) model.getButtonText().removeObserver(buttonTextObserver);
            }
        });
    }

    public static DownloadListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DownloadListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.download_list_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DownloadListItemBinding bind(View view) {
        return new DownloadListItemBinding(view);
    }

    private DownloadListModel model;
    private boolean compact;
    /**
     * One observer instance, created lazily, so the same object can be removed from one model and
     * added to the next, or removed and re-added on detach and attach.
     */
    private Observer<Integer> buttonTextObserver;

    public DownloadListModel getModel() {
        return model;
    }

    /** Shows the download; a tap opens it, its button downloads (or opens) its file. */
    public void setModel(DownloadListModel model) {
        if (buttonTextObserver == null) buttonTextObserver = text -> downloadButton.setText(text);
        // Removing it from the previous model first keeps an old model from still writing into
        // this button after the row is rebound.
        if (this.model != null) this.model.getButtonText().removeObserver(buttonTextObserver);
        this.model = model;
        downloadTitle.setText(model.getDownload().getTitle());
        downloadDescription.setText(model.getDownload().getDescription());
        getRoot().setOnClickListener(v -> model.open());
        downloadButton.setOnClickListener(v -> model.startDownload());
        // Registered right away; LiveData hands its current value to a new observer, so the button
        // shows this model's state at once.
        model.getButtonText().observeForever(buttonTextObserver);
    }

    public boolean getCompact() {
        return compact;
    }

    /** A compact item leaves the description out. */
    public void setCompact(boolean compact) {
        this.compact = compact;
        // GONE rather than INVISIBLE, so a compact row also gives up the space the description
        // took.
        downloadDescription.setVisibility(compact ? View.GONE : View.VISIBLE);
    }
}
