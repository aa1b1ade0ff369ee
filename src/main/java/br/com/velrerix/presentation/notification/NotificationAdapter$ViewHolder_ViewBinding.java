/*
 * Wires the four views of one notification row into a ViewHolder's fields and clears them again.
 * The constructor looks each view up by id inside the row and stores it on the holder. unbind
 * nulls the same fields and drops the target, so a second unbind call throws an
 * IllegalStateException.
 */
package br.com.velrerix.presentation.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.velrerix.jesuscopy.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class NotificationAdapter$ViewHolder_ViewBinding implements Unbinder
{
    public NotificationAdapter.ViewHolder target;

    public NotificationAdapter$ViewHolder_ViewBinding(NotificationAdapter.ViewHolder target, View view)
    {
        this.target = target;

        // Each lookup is required, so ButterKnife throws an exception naming the field if the id
        // is missing from the row or the view has a different type.
        target.mTxtTitle = Utils.findRequiredViewAsType(view, R.id.item_notification_txt_title, "field 'mTxtTitle'", TextView.class);
        target.mTxtMessage = Utils.findRequiredViewAsType(view, R.id.item_notification_txt_message, "field 'mTxtMessage'", TextView.class);
        target.mTxtDate = Utils.findRequiredViewAsType(view, R.id.item_notification_txt_date, "field 'mTxtDate'", TextView.class);
        target.mImgStatus = Utils.findRequiredViewAsType(view, R.id.item_notification_img_status, "field 'mImgStatus'", ImageView.class);
    }

    @Override
    public void unbind()
    {
        NotificationAdapter.ViewHolder target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTxtTitle = null;
        target.mTxtMessage = null;
        target.mTxtDate = null;
        target.mImgStatus = null;
    }
}
