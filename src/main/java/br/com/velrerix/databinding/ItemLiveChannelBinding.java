/*
 * Keeps the title and transmission text views of a live channel row, each found by id once at
 * construction. The one-argument inflate passes a null parent and false, so the row is built
 * without a parent's layout parameters; pass a parent to get them, and pass true only with a
 * non-null parent, since the row is then added with addView.
 */
package br.com.velrerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import br.com.velrerix.jesuscopy.R;

/** Binding of layout/item_live_channel.xml. */
public class ItemLiveChannelBinding extends ViewDataBinding {
    public final TextView itemLiveChannelTitle;
    public final TextView itemLiveChannelTransmission;

    protected ItemLiveChannelBinding(View root) {
        super(root);
        itemLiveChannelTitle = root.findViewById(R.id.item_live_channel_title);
        itemLiveChannelTransmission = root.findViewById(R.id.item_live_channel_transmission);
    }

    public static ItemLiveChannelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemLiveChannelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_live_channel, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemLiveChannelBinding bind(View view) {
        return new ItemLiveChannelBinding(view);
    }
}
