/*
 * Connects the radio player controls to a RadioPlayerViewModel: four buttons call the model's
 * actions, and three LiveData values drive the title, the swap between play and pause and the
 * loading view. LiveData is observed only when a lifecycle owner was set before setViewModel;
 * without one only the click listeners are wired.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import app.home.pro.ui.RadioItem;
import app.home.pro.ui.RadioPlayerViewModel;
import br.com.velrerix.jesuscopy.R;

/**
 * Binding of layout/home_pro_radio_fragment.xml. Its {@code viewModel} shows the selected radio's title, play or pause
 * (or the loading wheel) by the player's state, and sends the buttons' taps to the view model.
 */
public class HomeProRadioFragmentBinding extends ViewDataBinding {
    public final TextView radioTitle;
    public final ImageButton previousRadioButton;
    public final ImageButton playRadioButton;
    public final ImageButton pauseRadioButton;
    public final View radioLoading;
    public final ImageButton nextRadioButton;

    protected HomeProRadioFragmentBinding(View root) {
        super(root);
        radioTitle = root.findViewById(R.id.radio_title);
        previousRadioButton = root.findViewById(R.id.previous_radio_button);
        playRadioButton = root.findViewById(R.id.play_radio_button);
        pauseRadioButton = root.findViewById(R.id.pause_radio_button);
        radioLoading = root.findViewById(R.id.radio_loading);
        nextRadioButton = root.findViewById(R.id.next_radio_button);
    }

    /**
     * Set even when null, so getViewModel returns whatever was passed last.
     */
    private RadioPlayerViewModel viewModel;

    public RadioPlayerViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(RadioPlayerViewModel viewModel) {
        this.viewModel = viewModel;
        // As with generated bindings, a null view model leaves the views as they are.
        if (viewModel == null) return;
        previousRadioButton.setOnClickListener(v -> viewModel.playPreviousRadio());
        playRadioButton.setOnClickListener(v -> viewModel.play());
        pauseRadioButton.setOnClickListener(v -> viewModel.pause());
        nextRadioButton.setOnClickListener(v -> viewModel.playNextRadio());
        observe(viewModel.getSelectedRadio(), radio -> radioTitle.setText(radio == null ? "" : ((RadioItem) radio).getTitle()));
        // Exactly one of play and pause shows: true shows pause, while false or null shows play.
        observe(viewModel.isPlaying(), playing -> {
            playRadioButton.setVisibility(Boolean.TRUE.equals(playing) ? View.GONE : View.VISIBLE);
            pauseRadioButton.setVisibility(Boolean.TRUE.equals(playing) ? View.VISIBLE : View.GONE);
        });
        // A null loading value counts as not loading and hides the view.
        observe(viewModel.isLoading(), loading -> radioLoading.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
    }

    /**
     * Without an owner the observer is dropped rather than kept for later, so setting an owner
     * afterwards doesn't start it.
     */
    private <T> void observe(LiveData<T> data, Observer<T> observer) {
        LifecycleOwner owner = getLifecycleOwner();
        if (owner != null) data.observe(owner, observer);
    }

    public static HomeProRadioFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflated unattached so the binding wraps the layout's root; it is added to parent only when
     * attachToParent is true.
     */
    public static HomeProRadioFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_pro_radio_fragment, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static HomeProRadioFragmentBinding bind(View view) {
        return new HomeProRadioFragmentBinding(view);
    }
}
