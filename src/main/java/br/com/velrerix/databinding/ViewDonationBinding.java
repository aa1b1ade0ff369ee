/*
 * Inflates fragment_donations and looks up the views for the screen's states: a loading container,
 * an error block, an empty block, the main container and three group views. The loading, error and
 * empty blocks are each wrapped in a small nested holder. ErrorView and EmptyView look up their
 * text and button inside their own block's view, not across the whole layout. The layout must
 * contain the block ids, because the holders look up their children on the view they receive.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/**
 * The donation home's states (loading, error, empty, the lists and their groups), as laid out in
 * layout/fragment_donations.xml; {@link FragmentDonationsBinding} adds the lists and buttons.
 */
public class ViewDonationBinding extends ViewDataBinding {
    public final LoadView viewLoad;
    public final ErrorView viewError;
    public final EmptyView viewEmpty;
    public final View donationViewContainerMain;
    public final View donationGrpProjects;
    public final View donationGrpAccount;
    public final View donationGrpHighlight;

    protected ViewDonationBinding(View root) {
        super(root);
        // The loading block has no children the code uses, so its holder keeps only the container.
        viewLoad = new LoadView(root.findViewById(R.id.view_load));
        viewError = new ErrorView(root.findViewById(R.id.view_donation_error));
        viewEmpty = new EmptyView(root.findViewById(R.id.view_donation_empty));
        // The main container and the groups are kept as plain Views, so callers can only show,
        // hide or lay them out.
        donationViewContainerMain = root.findViewById(R.id.donation_view_container_main);
        donationGrpProjects = root.findViewById(R.id.donation_grp_projects);
        donationGrpAccount = root.findViewById(R.id.donation_grp_account);
        donationGrpHighlight = root.findViewById(R.id.donation_grp_highlight);
    }

    /**
     * The root is inflated detached so that bind receives the donations layout itself.
     */
    public static ViewDonationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_donations, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ViewDonationBinding bind(View view) {
        return new ViewDonationBinding(view);
    }

    /**
     * Holds the loading container that callers show or hide.
     */
    public static final class LoadView {
        public final View viewContainerLoad;

        LoadView(View root) {
            viewContainerLoad = root;
        }
    }

    /**
     * Holds the error block's container together with its message and retry button, all found
     * inside that block.
     */
    public static final class ErrorView {
        public final View viewContainerError;
        public final TextView errorText;
        public final Button retryButton;

        /**
         * The children are looked up on the block's view, so ids from other parts of the layout
         * are not matched here.
         */
        ErrorView(View root) {
            viewContainerError = root;
            errorText = root.findViewById(R.id.donation_error_text);
            retryButton = root.findViewById(R.id.donation_retry_button);
        }
    }

    /**
     * Holds the empty block's container together with its message and reload button, looked up
     * inside that block.
     */
    public static final class EmptyView {
        public final View viewContainerEmpty;
        public final TextView emptyText;
        public final Button reloadButton;

        EmptyView(View root) {
            viewContainerEmpty = root;
            emptyText = root.findViewById(R.id.donation_empty_text);
            reloadButton = root.findViewById(R.id.donation_reload_button);
        }
    }
}
