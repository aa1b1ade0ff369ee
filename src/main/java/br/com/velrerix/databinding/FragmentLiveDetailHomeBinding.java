/*
 * Wraps the live detail layout and fills its channel and transmission texts from the view model's
 * two observable sources. setViewModel and setLifecycleOwner both try to start observing, and the
 * first call that finds both set subscribes. The observing flag keeps that to a single time. The
 * small groups and share components are only cached for the caller.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.live.LiveChannelUI;
import br.com.velrerix.presentation.live.detail.LiveDetailViewModel;
import br.com.velrerix.presentation.live.home.LiveTransmissionUI;
import br.com.velrerix.presentation.share.ShareSheetView;
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent;

/**
 * Binding of layout/fragment_live_detail_home.xml: the channel's name and its transmission's title, hours and
 * description, followed from the view model once both it and a lifecycle owner are set.
 */
public class FragmentLiveDetailHomeBinding extends ViewDataBinding {
    public final TextView liveHomeChannelTitle;
    public final TextView liveHomeTransmissionTitle;
    public final TextView liveHomeTransmissionHours;
    public final TextView liveHomeTransmissionDescription;
    public final SmallGroupTagComponent liveHomeTransmissionItemSmallGroupsComponent;
    public final ShareSheetView liveHomeShareComponent;

    private LiveDetailViewModel viewModel;
    /**
     * Set once both sources are subscribed and never cleared. A later view model or owner
     * therefore causes no second subscription, and the texts keep following the first model's
     * sources.
     */
    private boolean observing;

    protected FragmentLiveDetailHomeBinding(View root) {
        super(root);
        liveHomeChannelTitle = root.findViewById(R.id.live_home_channel_title);
        liveHomeTransmissionTitle = root.findViewById(R.id.live_home_transmission_title);
        liveHomeTransmissionHours = root.findViewById(R.id.live_home_transmission_hours);
        liveHomeTransmissionDescription = root.findViewById(R.id.live_home_transmission_description);
        liveHomeTransmissionItemSmallGroupsComponent = root.findViewById(R.id.live_home_transmission_item_small_groups_component);
        liveHomeShareComponent = root.findViewById(R.id.live_home_share_component);
    }

    /**
     * Inflates without a parent and returns a root that is not attached anywhere.
     */
    public static FragmentLiveDetailHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLiveDetailHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_live_detail_home, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentLiveDetailHomeBinding bind(View view) {
        return new FragmentLiveDetailHomeBinding(view);
    }

    public LiveDetailViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(LiveDetailViewModel viewModel) {
        this.viewModel = viewModel;
        observe();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The base setter runs first, so getLifecycleOwner inside observe already returns the new
        // owner.
        super.setLifecycleOwner(lifecycleOwner);
        observe();
    }

    private void observe() {
        LifecycleOwner owner = getLifecycleOwner();
        // For example, setViewModel called first returns here because no owner exists yet; the
        // following setLifecycleOwner finds both and subscribes.
        if (observing || viewModel == null || owner == null) return;
        observing = true;
        // Channel and transmission are followed separately, so either can update without the
        // other.
        viewModel.getChannelLiveData().observe(owner, this::showChannel);
        viewModel.getTransmissionLiveData().observe(owner, this::showTransmission);
    }

    private void showChannel(LiveChannelUI channel) {
        // A null channel clears the title instead of leaving the previous one.
        liveHomeChannelTitle.setText(channel == null ? null : channel.getTitle());
    }

    private void showTransmission(LiveTransmissionUI transmission) {
        // A null transmission clears all three texts together; otherwise the title, subtitle and
        // description fill the title, hours and description views in that order.
        liveHomeTransmissionTitle.setText(transmission == null ? null : transmission.getTitle());
        liveHomeTransmissionHours.setText(transmission == null ? null : transmission.getSubtitle());
        liveHomeTransmissionDescription.setText(transmission == null ? null : transmission.getDescription());
    }
}
