/*
 * Fills the event detail section in a single setModel call, with no LiveData, so later changes to
 * the model appear only when setModel runs again. The banner, the small-group component, the
 * second button and the notification button are looked up but not set here.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import app.event.ticket.model.EventDetailModel;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.base.components.BannerView;
import br.com.velrerix.presentation.event.model.EventBaseModel;
import br.com.velrerix.presentation.smallgroup.widgets.tag_component.SmallGroupTagComponent;

/**
 * Binding of layout/event_detail.xml: the event's banner, title, date, place, inscription status and
 * description, its small groups, and the buy / calendar / reminder buttons. The buy button is enabled only
 * while inscriptions are open.
 */
public class EventDetailBinding extends ViewDataBinding {
    public final BannerView eventDetailCoverBannerView;
    public final TextView eventDetailTitle;
    public final TextView eventDetailDate;
    public final TextView eventDetailPlace;
    public final TextView eventDetailStatus;
    public final TextView eventDetailDescription;
    public final SmallGroupTagComponent eventDetailSmallGroupsComponent;
    public final Button eventDetailTopButton;
    public final Button eventDetailSecondButton;
    public final ImageButton eventDetailNotificationButton;
    private EventDetailModel model;

    protected EventDetailBinding(View root) {
        super(root);
        eventDetailCoverBannerView = root.findViewById(R.id.event_detail_cover_banner_view);
        eventDetailTitle = root.findViewById(R.id.event_detail_title);
        eventDetailDate = root.findViewById(R.id.event_detail_date);
        eventDetailPlace = root.findViewById(R.id.event_detail_place);
        eventDetailStatus = root.findViewById(R.id.event_detail_status);
        eventDetailDescription = root.findViewById(R.id.event_detail_description);
        eventDetailSmallGroupsComponent = root.findViewById(R.id.event_detail_small_groups_component);
        eventDetailTopButton = root.findViewById(R.id.event_detail_top_button);
        eventDetailSecondButton = root.findViewById(R.id.event_detail_second_button);
        eventDetailNotificationButton = root.findViewById(R.id.event_detail_notification_button);
    }

    public static EventDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EventDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventDetailBinding bind(View view) {
        return new EventDetailBinding(view);
    }

    public EventDetailModel getModel() {
        return model;
    }

    public void setModel(EventDetailModel model) {
        this.model = model;
        // A null model is stored, but every view keeps its current content, so clearing does not
        // blank the section.
        if (model == null) return;
        // The title comes from the model's entity, while the other texts come from methods on the
        // model itself.
        eventDetailTitle.setText(model.getEntity().getTitle());
        eventDetailDate.setText(model.getDisplayDate());
        eventDetailPlace.setText(model.getFullLocationText());
        eventDetailStatus.setText(model.getInscriptionStatus().getInscriptionStatusName());
        // getStatusColor gives a color resource id, which ContextCompat resolves against the
        // root's context and its theme.
        eventDetailStatus.setTextColor(ContextCompat.getColor(getRoot().getContext(), model.getStatusColor()));
        // Alpha applies to the whole status view, dimming its text along with the color.
        eventDetailStatus.setAlpha(model.getStatusAlpha());
        eventDetailDescription.setText(model.getDescription());
        // Compared by identity with the enum constant, so only OPEN enables the top button, and a
        // later setModel with another status disables it again.
        eventDetailTopButton.setEnabled(model.getInscriptionStatus() == EventBaseModel.EventBaseInscriptionStatus.OPEN);
    }
}
