/*
 * Drives the player's control overlay, which is a merge layout, so the parent passed to inflate
 * becomes the root and every lookup runs against it. The constructor labels each reaction button
 * with a zero count before any data arrives. setViewModel installs click listeners that pass each
 * button's reaction name to the view model, and totals are observed once both a view model and a
 * lifecycle owner exist, in either order, under the observing flag.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import app.domain.model.live.LiveReactionSummary;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.live.detail.LiveDetailViewModel;
import br.com.velrerix.presentation.live.detail.LiveVideoControls;
import java.util.Map;

/**
 * Binding of layout/live_video_controls.xml (a merge layout, inflated into its parent). With a view model, each
 * reaction button adds its reaction; with a lifecycle owner too, the buttons show the reaction totals.
 */
public class LiveVideoControlsBinding extends ViewDataBinding {
    /** The reaction buttons and the names the server knows the reactions by. */
    private static final int[] REACTION_BUTTONS = {R.id.live_reaction_amem, R.id.live_reaction_gloria, R.id.live_reaction_aleluia};
    /**
     * Same index as REACTION_BUTTONS: entry i is both the name passed to addReaction and the key
     * looked up in the totals map, so reordering one array without the others mislabels buttons.
     */
    private static final String[] REACTION_NAMES = {"amem", "gloria", "aleluia"};
    /**
     * String resources for the button labels, by the same index; all three arrays must keep the
     * same length, since each loop runs to REACTION_BUTTONS.length.
     */
    private static final int[] REACTION_LABELS = {R.string.live_reaction_amem, R.string.live_reaction_gloria, R.string.live_reaction_aleluia};

    public final ProgressBar exomediaControlsVideoLoading;
    public final LinearLayout exomediaControlsInteractiveContainer;
    public final LinearLayout exomediaControlsInteractiveButtons;
    public final ImageButton exomediaControlsPlayPauseBtn;
    public final ImageButton exomediaControlsFullscreenBtn;
    public final LinearLayout exomediaControlsTextContainer;
    public final TextView exomediaControlsTitle;
    public final View exomediaControlsOverlay;
    public final Button btnDonation;
    public final Button btnAcceptJesus;
    public final Button btnAskForPrayer;

    private LiveDetailViewModel viewModel;
    /**
     * Stored and returned only; nothing in this binding reads it.
     */
    private LiveVideoControls controls;
    /**
     * True once the totals are observed; it keeps repeated setViewModel or setLifecycleOwner calls
     * from adding a second observer, and it also means a later view model's totals are not
     * observed.
     */
    private boolean observing;

    protected LiveVideoControlsBinding(View root) {
        super(root);
        exomediaControlsVideoLoading = root.findViewById(R.id.exomedia_controls_video_loading);
        exomediaControlsInteractiveContainer = root.findViewById(R.id.exomedia_controls_interactive_container);
        exomediaControlsInteractiveButtons = root.findViewById(R.id.exomedia_controls_interactive_buttons);
        exomediaControlsPlayPauseBtn = root.findViewById(R.id.exomedia_controls_play_pause_btn);
        exomediaControlsFullscreenBtn = root.findViewById(R.id.exomedia_controls_fullscreen_btn);
        exomediaControlsTextContainer = root.findViewById(R.id.exomedia_controls_text_container);
        exomediaControlsTitle = root.findViewById(R.id.exomedia_controls_title);
        exomediaControlsOverlay = root.findViewById(R.id.exomedia_controls_overlay);
        btnDonation = root.findViewById(R.id.btn_donation);
        btnAcceptJesus = root.findViewById(R.id.btn_accept_jesus);
        btnAskForPrayer = root.findViewById(R.id.btn_ask_for_prayer);
        // Runs with no totals, so each button starts as its label formatted with 0 through
        // live_reaction_count.
        showTotals(null);
    }

    /** The layout is a merge: it is always inflated into [parent], which becomes the binding's root. */
    public static LiveVideoControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not used: a merge layout can only be inflated into a non-null parent
        // with attaching on, so parent must not be null.
        inflater.inflate(R.layout.live_video_controls, parent, true);
        return bind(parent);
    }

    public static LiveVideoControlsBinding bind(View view) {
        return new LiveVideoControlsBinding(view);
    }

    public LiveDetailViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(LiveDetailViewModel viewModel) {
        this.viewModel = viewModel;
        for (int i = 0; i < REACTION_BUTTONS.length; i++) {
            String name = REACTION_NAMES[i];
            // Each listener captures the name for its index and reads this.viewModel at click
            // time, so clicks after setViewModel(null) do nothing; calling setViewModel again
            // replaces the listeners.
            getRoot().findViewById(REACTION_BUTTONS[i]).setOnClickListener(v -> {
                if (this.viewModel != null) this.viewModel.addReaction(name);
            });
        }
        observeTotals();
    }

    public LiveVideoControls getControls() {
        return controls;
    }

    public void setControls(LiveVideoControls controls) {
        this.controls = controls;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observeTotals();
    }

    private void observeTotals() {
        LifecycleOwner owner = getLifecycleOwner();
        if (observing || viewModel == null || owner == null) return;
        observing = true;
        // Each emission rewrites all three labels through showTotals.
        viewModel.getReactionsLiveData().observe(owner, this::showTotals);
    }

    private void showTotals(Map<String, LiveReactionSummary> totals) {
        for (int i = 0; i < REACTION_BUTTONS.length; i++) {
            // A null map or a missing name counts as 0. Example: totals holding only "gloria" with
            // a total of 5 give the second button 5 and the other two 0.
            LiveReactionSummary summary = totals == null ? null : totals.get(REACTION_NAMES[i]);
            // The label is fetched on every update and passed to live_reaction_count first, with
            // the total second.
            String label = getRoot().getContext().getString(REACTION_LABELS[i]);
            ((Button) getRoot().findViewById(REACTION_BUTTONS[i])).setText(getRoot().getContext()
                    .getString(R.string.live_reaction_count, label, summary == null ? 0 : summary.getTotal()));
        }
    }
}
