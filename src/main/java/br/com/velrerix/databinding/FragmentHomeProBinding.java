/*
 * Wraps the pro home layout, caching its plain views and wrapping each included block (loading,
 * error, empty and the highlighted preach) in a small nested holder. Each holder looks up that
 * block's inner views from the include's root. setHighlight is the only method that writes to
 * views: it fills the highlight holder from a featured preach and wires its tap. All other views
 * are left for the caller to drive.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.core.client.ui.common.view.ImageBinder;
import app.core.client.ui.highlight.FeaturedPreach;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.base.components.BannerView;

/** Binding of layout/fragment_home_pro.xml; {@code highlight} fills the highlighted preach and opens it on a tap. */
public class FragmentHomeProBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ImageView homeImgProfile;
    public final ImageView homeContentImageLogo;
    public final View homeViewNotificationBadge;
    public final LoadView homeViewLoading;
    public final ErrorView homeViewError;
    public final EmptyView homeViewEmpty;
    public final View homeContainerScroll;
    public final View homeGroupBanner;
    public final BannerView homeBanner;
    public final HighlightView homeContainerLastDallatix;
    public final View homeContainerBtnLive;
    public final View homeGroupNews;
    public final Button homeBtnNews;
    public final RecyclerView homeListNews;
    public final View homeProDallatixList;
    public final View homeRadioFragmentView;

    protected FragmentHomeProBinding(View root) {
        super(root);
        toolbar = root.findViewById(R.id.toolbar);
        homeImgProfile = root.findViewById(R.id.home_img_profile);
        homeContentImageLogo = root.findViewById(R.id.home_content_image_logo);
        homeViewNotificationBadge = root.findViewById(R.id.home_view_notification_badge);
        // Each include's root is handed to a holder whose constructor finds the children inside
        // it, so ids such as txt_message_error are searched only within that block.
        homeViewLoading = new LoadView(root.findViewById(R.id.home_view_loading));
        homeViewError = new ErrorView(root.findViewById(R.id.home_view_error));
        homeViewEmpty = new EmptyView(root.findViewById(R.id.home_view_empty));
        homeContainerScroll = root.findViewById(R.id.home_container_scroll);
        homeGroupBanner = root.findViewById(R.id.home_group_banner);
        homeBanner = root.findViewById(R.id.home_banner);
        homeContainerLastDallatix = new HighlightView(root.findViewById(R.id.home_container_last_dallatix));
        homeContainerBtnLive = root.findViewById(R.id.home_container_btn_live);
        homeGroupNews = root.findViewById(R.id.home_group_news);
        homeBtnNews = root.findViewById(R.id.home_btn_news);
        homeListNews = root.findViewById(R.id.home_list_news);
        homeProDallatixList = root.findViewById(R.id.home_pro_dallatix_list);
        homeRadioFragmentView = root.findViewById(R.id.home_radio_fragment_view);
    }

    /**
     * highlight must be non-null, since its title is read straight away. Calling again replaces
     * the click listener, so a tap opens the most recently set preach.
     */
    public void setHighlight(FeaturedPreach highlight) {
        homeContainerLastDallatix.title.setText(highlight.getTitle());
        ImageBinder.loadImage(homeContainerLastDallatix.image, highlight.getImage());
        homeContainerLastDallatix.root.setOnClickListener(v -> highlight.open());
    }

    public static FragmentHomeProBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached; the root joins the parent only when attachToParent is true.
     */
    public static FragmentHomeProBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_home_pro, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentHomeProBinding bind(View view) {
        return new FragmentHomeProBinding(view);
    }

    /**
     * Holds the loading include's root; that root is itself the loading view, so no children are
     * looked up.
     */
    public static final class LoadView {
        public final View viewContainerLoad;

        LoadView(View root) {
            viewContainerLoad = root;
        }
    }

    /**
     * The root stands for the whole error block, so showing or hiding it covers its message too;
     * txtMessageError is searched within that root.
     */
    public static final class ErrorView {
        public final View viewContainerError;
        public final TextView txtMessageError;

        ErrorView(View root) {
            viewContainerError = root;
            txtMessageError = root.findViewById(R.id.txt_message_error);
        }
    }

    /**
     * Same shape as the error holder: the root controls visibility, and txtMessageEmpty is found
     * only within the empty block.
     */
    public static final class EmptyView {
        public final View viewContainerEmpty;
        public final TextView txtMessageEmpty;

        EmptyView(View root) {
            viewContainerEmpty = root;
            txtMessageEmpty = root.findViewById(R.id.txt_message_empty);
        }
    }

    /**
     * Keeps its root in a public field and also exposes getRoot; setHighlight puts the click
     * listener on that root, so a tap anywhere on the block counts.
     */
    public static final class HighlightView {
        public final View root;
        public final ImageView image;
        public final TextView title;

        HighlightView(View root) {
            this.root = root;
            image = root.findViewById(R.id.home_highlight_image);
            title = root.findViewById(R.id.home_highlight_title);
        }

        public View getRoot() {
            return root;
        }
    }
}
