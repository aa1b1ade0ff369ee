/*
 * Binds the event organiser's contact block from a form model. The whole block is hidden unless
 * the model reports any value, and each row is filled, shown or hidden and given a click handler
 * through the shared row helper. Phone and email come from the model's entity, and the other rows
 * come from the model itself.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/event_contact.xml. */
public class EventContactBinding extends ViewDataBinding {
    public final TextView eventContactTitle;
    public final TextView eventContactSubtitle;
    public final TextView eventContactPlace;
    public final TextView eventContactDescription;
    public final TextView eventContactPhone;
    public final TextView eventContactEmail;
    private app.event.ticket.model.EventFormValidator inscriptionModel;
    protected EventContactBinding(View root) {
        super(root);
        eventContactTitle = root.findViewById(R.id.event_contact_title);
        eventContactSubtitle = root.findViewById(R.id.event_contact_subtitle);
        eventContactPlace = root.findViewById(R.id.event_contact_place);
        eventContactDescription = root.findViewById(R.id.event_contact_description);
        eventContactPhone = root.findViewById(R.id.event_contact_phone);
        eventContactEmail = root.findViewById(R.id.event_contact_email);
    }

    public static EventContactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EventContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.event_contact, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static EventContactBinding bind(View view) {
        return new EventContactBinding(view);
    }

    public app.event.ticket.model.EventFormValidator getInscriptionModel() { return inscriptionModel; }

    /** The organiser's contact rows: each shown when filled, a tap hands its value to the model's listener. */
    public void setInscriptionModel(app.event.ticket.model.EventFormValidator m) {
        this.inscriptionModel = m;
        // Visibility is decided before the null check, so setting null hides the block instead of
        // leaving stale rows showing.
        getRoot().setVisibility(m != null && m.hasAnyValue() ? View.VISIBLE : View.GONE);
        if (m == null) return;
        // Each row gets its text, its own has-flag for visibility and a click lambda that captures
        // this model; these flags are separate from hasAnyValue, so the block can show while some
        // rows stay hidden.
        row(eventContactTitle, m.getTitle(), m.hasTitle(), v -> m.fillTitle());
        row(eventContactSubtitle, m.getSubtitle(), m.hasSubtitle(), v -> m.fillSubtitle());
        row(eventContactPlace, m.getPlace(), m.hasDescription(), v -> m.fillDescription());
        row(eventContactDescription, m.getDescription(), m.hasDescriptionText(), v -> m.fillPlace());
        // The text is set even when the row is hidden, so the view still holds the latest value.
        row(eventContactPhone, m.getEntity().getPhone(), m.hasPhone(), v -> m.fillPhone());
        row(eventContactEmail, m.getEntity().getEmail(), m.hasEmail(), v -> m.fillEmail());
    }

    /**
     * Sets all three properties every time, so a rebound row's text, visibility and listener all
     * come from the new model and none is left from the previous one.
     */
    private static void row(TextView view, CharSequence text, boolean shown, View.OnClickListener click) {
        view.setText(text);
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
        view.setOnClickListener(click);
    }
}
