/*
 * Holds the views of a detail screen: a toolbar, a loading spinner, an error text, title, author,
 * description and body texts, and a frame for the audio section. The binding only looks views up
 * by id; showing, hiding and filling them is left to its callers. Every factory method ends in
 * bind, which runs the constructor.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/dallatix_detail_activity.xml. */
public class DallatixDetailActivityBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ProgressBar dallatixDetailLoading;
    public final TextView dallatixDetailError;
    public final TextView dallatixDetailTitle;
    public final TextView dallatixDetailAuthor;
    /**
     * This is only a container; the binding puts nothing into it.
     */
    public final FrameLayout dallatixDetailAudioFragment;
    public final TextView dallatixDetailDescription;
    public final TextView dallatixDetailText;

    /**
     * Each lookup returns null when the inflated view tree has no view with that id, and the
     * matching final field then stays null.
     */
    protected DallatixDetailActivityBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        dallatixDetailLoading = root.findViewById(R.id.dallatix_detail_loading);
        dallatixDetailError = root.findViewById(R.id.dallatix_detail_error);
        dallatixDetailTitle = root.findViewById(R.id.dallatix_detail_title);
        dallatixDetailAuthor = root.findViewById(R.id.dallatix_detail_author);
        dallatixDetailAudioFragment = root.findViewById(R.id.dallatix_detail_audio_fragment);
        dallatixDetailDescription = root.findViewById(R.id.dallatix_detail_description);
        dallatixDetailText = root.findViewById(R.id.dallatix_detail_text);
    }

    public static DallatixDetailActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated with attachToRoot false and added afterwards. A true flag with a null
     * parent therefore throws a NullPointerException at addView.
     */
    public static DallatixDetailActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dallatix_detail_activity, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DallatixDetailActivityBinding bind(View view) {
        return new DallatixDetailActivityBinding(view);
    }
}
