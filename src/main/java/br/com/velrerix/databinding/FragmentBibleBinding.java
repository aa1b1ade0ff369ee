/*
 * Collects, once at bind time, the views of the Bible screen: the shared toolbar, the book and
 * chapter labels, the verse list, the download group and its message views, the vgStates container
 * and the two chapter buttons. It holds no state and sets no content, so the code using it fills
 * the list and texts, sets visibility and wires the buttons.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/** Binding of layout/fragment_bible.xml: the book and chapter header, the verses, the chapter buttons and the download views. */
public class FragmentBibleBinding extends ViewDataBinding {
    public final View bibleContainerView;
    /**
     * A nested binding over the included toolbar, whose root is found under toolbar_default, so
     * that id must stay on the include for the nested binding to reach its views.
     */
    public final ToolbarDefaultBinding toolbarDefault;
    public final TextView tvBibleBook;
    public final TextView tvBibleChapter;
    public final RecyclerView rvVerses;
    public final View layDownload;
    public final View rlDownload;
    public final ImageView imgDownload;
    public final TextView tvDownloadMessage;
    public final TextView tvDownloadAuxiliaryMessage;
    public final View vgStates;
    public final FloatingActionButton fabPrevious;
    public final FloatingActionButton fabNext;

    protected FragmentBibleBinding(View root) {
        super(root);
        bibleContainerView = root.findViewById(R.id.bible_container_view);
        toolbarDefault = ToolbarDefaultBinding.bind(root.findViewById(R.id.toolbar_default));
        tvBibleBook = root.findViewById(R.id.tv_bible_book);
        tvBibleChapter = root.findViewById(R.id.tv_bible_chapter);
        rvVerses = root.findViewById(R.id.rv_verses);
        layDownload = root.findViewById(R.id.lay_download);
        rlDownload = root.findViewById(R.id.rl_download);
        imgDownload = root.findViewById(R.id.img_download);
        tvDownloadMessage = root.findViewById(R.id.tv_download_message);
        tvDownloadAuxiliaryMessage = root.findViewById(R.id.tv_download_auxiliary_message);
        vgStates = root.findViewById(R.id.vg_states);
        fabPrevious = root.findViewById(R.id.fab_previous);
        fabNext = root.findViewById(R.id.fab_next);
    }

    public static FragmentBibleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates against parent for its layout params and attaches only when asked, and parent must
     * be non-null in that case.
     */
    public static FragmentBibleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_bible, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Works on any already inflated fragment_bible root, and fields whose ids are missing stay
     * null.
     */
    public static FragmentBibleBinding bind(View view) {
        return new FragmentBibleBinding(view);
    }
}
