/*
 * Feeds a growing list of notifications into a paging RecyclerView adapter and keeps each row's
 * read marker in step with that list. Pages arrive through addNotifications, which appends them
 * and reports only the inserted range. Binding reads the title, message, send date and read flag
 * of each item. Tapping a row passes its item to the listener, then marks it read and toggles the
 * message between two lines and full length. markAllAsRead flips every item to read and redraws
 * all rows.
 */
package br.com.velrerix.presentation.notification;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.models.Notification;
import br.com.velrerix.models.NotificationInfo;
import br.com.velrerix.presentation.base.adapters.LoadMoreRecyclerViewAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;

public class NotificationAdapter extends LoadMoreRecyclerViewAdapter
{
    /**
     * Called on each row tap while the item still has its old read flag, so the receiver can tell
     * a first tap on an unread item from a repeat.
     */
    public OnNotificationClickListener listener;

    public List<Notification> notifications;

    /**
     * Underlying implementation
     * */

    @Override
    public int getDataCount()
    {
        // The loaded list's size, which addNotifications also uses as the insert position for the
        // next page.
        return notifications.size();
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        ViewHolder mViewHolder = (ViewHolder) viewHolder;
        mViewHolder.itemView.getContext();

        final Notification notification = notifications.get(position);
        NotificationInfo notificationInfo = notification.notificationInfo;
        mViewHolder.mTxtTitle.setText(notificationInfo.title);
        mViewHolder.mTxtMessage.setText(notificationInfo.content);
        try {
            // sendDate must match this pattern exactly. For example, "2020-03-05T14:30:00" is
            // shown as "05/03/2020". On any parse error the date view is cleared.
            Date date = DateUtils.parseDate(notificationInfo.sendDate, new String[]{"yyyy-MM-dd'T'HH:mm:ss"});
            mViewHolder.mTxtDate.setText(DateFormatUtils.format(date, "dd/MM/yyyy"));
        } catch(Exception e) {
            mViewHolder.mTxtDate.setText("");
        }

        // The status image is shown for items already read and removed from layout for unread
        // ones.
        mViewHolder.mImgStatus.setVisibility(notification.wasRead ? View.VISIBLE : View.GONE);

        // The lambda captures this bind's item and position, so a tap acts on what the row showed
        // when it was last bound.
        mViewHolder.itemView.setOnClickListener(v -> onNotificationClicked(notification, position, mViewHolder, v));
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Custom
     * */

    public NotificationAdapter(OnNotificationClickListener listener)
    {
        this.listener = listener;
        this.notifications = new ArrayList<>();
    }

    public void addNotifications(List<Notification> notifications)
    {
        // The load-more indicator is cleared before the list changes.
        removeLoadMore();
        // With nothing loaded and an empty or null page, a full refresh is issued instead of
        // inserting a zero-length range.
        if (this.notifications.isEmpty() && (notifications == null || notifications.isEmpty())) {
            notifyDataSetChanged();
        } else {
            // The old size is the first inserted index: with 20 items loaded and a page of 10
            // arriving, rows 20 to 29 are reported as inserted.
            final int count = getDataCount();
            this.notifications.addAll(notifications);
            notifyItemRangeInserted(count, notifications.size());
        }
    }

    public void markAllAsRead()
    {
        if (!notifications.isEmpty()) {
            int i = 0;
            for (Notification notification : notifications) {
                notification.wasRead = true;
                notifications.set(i, notification);
                i++;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Changes the tapped row's views directly instead of notifying the adapter, so the status
     * image and message toggle update at once.
     */
    private void onNotificationClicked(Notification notification, int position, ViewHolder mViewHolder, View view)
    {
        listener.onNotificationClick(notification);
        notification.wasRead = true;
        notifications.set(position, notification);

        mViewHolder.mImgStatus.setVisibility(View.VISIBLE);

        // Toggles the message between its collapsed and expanded form
        if (mViewHolder.mTxtMessage.getEllipsize() == TextUtils.TruncateAt.END) {
            // Collapsed, a message shows at most two lines ending in an ellipsis; expanding
            // removes the ellipsis and raises the cap to 1000 lines.
            mViewHolder.mTxtMessage.setEllipsize(null);
            mViewHolder.mTxtMessage.setMaxLines(1000);
        } else {
            mViewHolder.mTxtMessage.setEllipsize(TextUtils.TruncateAt.END);
            mViewHolder.mTxtMessage.setMaxLines(2);
        }
    }

    public interface OnNotificationClickListener
    {
        void onNotificationClick(Notification notification);
    }

    /**
     * Holds one row's views; ButterKnife fills the annotated fields from the row inside the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.item_notification_txt_title)
        public TextView mTxtTitle;

        @BindView(R.id.item_notification_txt_message)
        public TextView mTxtMessage;

        @BindView(R.id.item_notification_txt_date)
        public TextView mTxtDate;

        @BindView(R.id.item_notification_img_status)
        public ImageView mImgStatus;

        public ViewHolder(View mView)
        {
            super(mView);

            ButterKnife.bind(this, mView);
        }
    }
}
