/*
 * Shows the speaker that the EventDetailViewModel holds as its selected speaker. setModel and
 * setLifecycleOwner both funnel into observe. It draws the current value at once and, when a
 * lifecycle owner is set, subscribes a shared Observer so later selections redraw the picture,
 * name and detail. Either call order works: the view is drawn as soon as a model exists, and the
 * subscription waits for the owner.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import app.event.ticket.model.EventLinkModel;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel;

/** Binding of layout/event_speaker_info.xml: the view model's selected speaker (picture, name, detail). */
public class EventSpeakerInfoBinding extends ViewDataBinding {
    public final ImageView eventSpeakerInfoImage;
    public final TextView eventSpeakerInfoName;
    public final TextView eventSpeakerInfoDetail;
    private EventDetailViewModel model;
    /**
     * A single observer instance is kept so it can be removed from an old model, and so repeated
     * observe calls register the same object, which LiveData treats as already added for the same
     * owner.
     */
    private final Observer<EventLinkModel> speakerObserver = this::showSpeaker;

    protected EventSpeakerInfoBinding(View root) {
        super(root);
        eventSpeakerInfoImage = root.findViewById(R.id.event_speaker_info_image);
        eventSpeakerInfoName = root.findViewById(R.id.event_speaker_info_name);
        eventSpeakerInfoDetail = root.findViewById(R.id.event_speaker_info_detail);
    }

    public static EventSpeakerInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EventSpeakerInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_speaker_info, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventSpeakerInfoBinding bind(View view) {
        return new EventSpeakerInfoBinding(view);
    }

    public EventDetailViewModel getModel() { return model; }

    public void setModel(EventDetailViewModel model) {
        // The old model is detached only when it differs. Passing the same model again keeps its
        // subscription; passing null detaches it and leaves the views as they are.
        if (this.model != null && this.model != model) this.model.getSelectedSpeaker().removeObserver(speakerObserver);
        this.model = model;
        observe();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        observe();
    }

    private void observe() {
        if (model == null) return;
        showSpeaker(model.getSelectedSpeaker().getValue());
        if (getLifecycleOwner() != null) model.getSelectedSpeaker().observe(getLifecycleOwner(), speakerObserver);
    }

    private void showSpeaker(EventLinkModel speaker) {
        // A null speaker leaves the previous name, detail and image in place.
        if (speaker == null) return;
        eventSpeakerInfoName.setText(speaker.getLabel());
        eventSpeakerInfoDetail.setText(speaker.getDetail());
        app.ui.image.ImageLoader.with(getRoot().getContext()).load(speaker.getImageUrl()).into(eventSpeakerInfoImage);
    }
}
