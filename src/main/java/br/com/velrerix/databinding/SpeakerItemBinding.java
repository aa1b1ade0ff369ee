/*
 * Wraps a speaker_item row with a picture, a name, a detail and a see-more view. After inflate or
 * bind, setItem stores an EventLinkModel and copies its label and detail into the text views. It
 * also loads its image URL into the image view through the app's ImageLoader, using the root
 * view's context.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/speaker_item.xml. */
public class SpeakerItemBinding extends ViewDataBinding {
    public final ImageView eventSpeakerItemImageView;
    public final TextView eventSpeakerItemName;
    public final TextView eventSpeakerItemDetail;
    public final TextView seeMore;
    private app.event.ticket.model.EventLinkModel item;
    /**
     * Each view is looked up once here, so every setItem call writes to the same views.
     */
    protected SpeakerItemBinding(View root) {
        super(root);
        eventSpeakerItemImageView = root.findViewById(R.id.event_speaker_item_image_view);
        eventSpeakerItemName = root.findViewById(R.id.event_speaker_item_name);
        eventSpeakerItemDetail = root.findViewById(R.id.event_speaker_item_detail);
        seeMore = root.findViewById(R.id.see_more);
    }

    public static SpeakerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.speaker_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static SpeakerItemBinding bind(View view) {
        return new SpeakerItemBinding(view);
    }

    public app.event.ticket.model.EventLinkModel getItem() { return item; }

    /** Name, detail and picture of the speaker. */
    public void setItem(app.event.ticket.model.EventLinkModel item) {
        this.item = item;
        // The item must not be null: its getters are called directly, so a null item throws after
        // the field has been replaced.
        eventSpeakerItemName.setText(item.getLabel());
        eventSpeakerItemDetail.setText(item.getDetail());
        // The loader takes the context from the root view, so no separate context has to be passed
        // to setItem.
        app.ui.image.ImageLoader.with(getRoot().getContext()).load(item.getImageUrl()).into(eventSpeakerItemImageView);
    }
}
