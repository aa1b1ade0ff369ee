/*
 * Keeps the four text views of a live transmission row, found by id once in the constructor; the
 * binding itself sets no text.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/item_live_transmission.xml. */
public class ItemLiveTransmissionBinding extends ViewDataBinding {
    public final TextView itemLiveTransmissionDay;
    public final TextView itemLiveTransmissionMonth;
    public final TextView itemLiveTransmissionTitle;
    public final TextView itemLiveTransmissionSubtitle;

    protected ItemLiveTransmissionBinding(View root) {
        super(root);
        // Day and month are separate views, so a caller showing one date must fill both.
        itemLiveTransmissionDay = root.findViewById(R.id.item_live_transmission_day);
        itemLiveTransmissionMonth = root.findViewById(R.id.item_live_transmission_month);
        itemLiveTransmissionTitle = root.findViewById(R.id.item_live_transmission_title);
        itemLiveTransmissionSubtitle = root.findViewById(R.id.item_live_transmission_subtitle);
    }

    public static ItemLiveTransmissionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemLiveTransmissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is a separate addView after inflation, so when attachToParent is false parent
        // is only read for layout parameters and may be null.
        View root = inflater.inflate(R.layout.item_live_transmission, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemLiveTransmissionBinding bind(View view) {
        return new ItemLiveTransmissionBinding(view);
    }
}
