/*
 * Binds the notification screen's root view and list to the activity's fields after the base class
 * binds its own views. Unbinding runs in the reverse order: the fields set here are nulled first,
 * then the base class clears its own.
 */
package br.com.velrerix.presentation.notification;

import android.view.View;

import br.com.flima.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.presentation.base.activity.BaseOldActivity_ViewBinding;

import butterknife.internal.Utils;

public class NotificationListActivity_ViewBinding extends BaseOldActivity_ViewBinding
{
    public NotificationListActivity target;

    public NotificationListActivity_ViewBinding(NotificationListActivity target, View source)
    {
        super(target, source);

        this.target = target;

        target.mViewRoot = Utils.findRequiredView(source, R.id.notification_list_view_root, "field 'mViewRoot'");
        target.mRcvNotifications = Utils.findRequiredViewAsType(source, R.id.notification_list_rcv_notifications, "field 'mRcvNotifications'", PowerfulRecyclerView.class);
    }

    @Override
    public void unbind()
    {
        NotificationListActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a repeated unbind throw instead of nulling the fields
        // twice.
        this.target = null;

        target.mViewRoot = null;
        target.mRcvNotifications = null;

        super.unbind();
    }
}
