/*
 * Shows the user's notifications in a paged list and lets them mark one or all of them as read on
 * the server. onCreate builds the adapter and requests the first page at offset zero. Each
 * successful response stores the paging meta, appends its items and reveals the read-all menu
 * item, and scrolling near the end requests the next offset while meta reports more. Tapping an
 * unread item broadcasts an unread-count update and sends a read request, while read-all waits for
 * the server before marking every row read. Pending list and read-all calls are cancelled in
 * onDestroy.
 */
package br.com.velrerix.presentation.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.flima.powerfulrecyclerview.PowerfulRecyclerView;
import br.com.velrerix.data.network.service.VelreRixApi;
import br.com.velrerix.jesuscopy.R;
import br.com.velrerix.models.BaseListResponse;
import br.com.velrerix.models.Meta;
import br.com.velrerix.models.Notification;
import br.com.velrerix.presentation.base.activity.BaseOldActivity;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;

import br.com.velrerix.analytics.event.AnalyticsEvent;
import shared.app.common.data.network.callback.RetrofitCallbackWrapper;
import shared.app.common.data.network.client.ApiClient;
import shared.app.common.data.network.util.CallUtils;
import shared.app.common.ui.dialog.NotificationDialogBuilder;
import br.com.velrerix.presentation.base.listeners.EndlessScrollListener;
import app.common.ui.MessageUtils;

import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Response;

public class NotificationListActivity extends BaseOldActivity
{
    @BindView(R.id.notification_list_view_root)
    public View mViewRoot;

    @BindView(R.id.notification_list_rcv_notifications)
    public PowerfulRecyclerView mRcvNotifications;

    /**
     * Offset of the page to request next; it starts at zero and is advanced from meta before each
     * follow-up fetch.
     */
    public long offset;
    public NotificationAdapter adapter;
    public Menu menu;
    /**
     * Paging info from the latest successful response; it stays null until the first one arrives,
     * and while it is null no further page is requested.
     */
    public Meta meta;

    /**
     * Only the latest list call is kept here, so onDestroy can cancel just that one and the last
     * read-all call.
     */
    public Call<BaseListResponse<Notification>> notificationsCall;
    public Call<String> readAllCall;

    public static void start(Activity activity)
    {
        Intent intent = new Intent(activity, NotificationListActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_notification_list;
    }

    @Override
    public String getActivityTitle()
    {
        return getString(R.string.notification_title_toolbar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        enableHomeButton();
        setupRecyclerView();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        trackScreenView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_notifications, menu);
        // Kept so later responses can reveal the read-all item; until the menu exists,
        // showReadAllMenuItem does nothing.
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        final String menuItemTitle = getString(R.string.notification_title_read_all);
        // The read-all item uses a TextView as its action view, so its label and click handler are
        // set here.
        TextView txtItem = (TextView)menu.findItem(R.id.menu_notifications_read_all).getActionView();
        txtItem.setText(menuItemTitle);
        txtItem.setOnClickListener(this::onReadAllClicked);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_top);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        CallUtils.cancelAll(notificationsCall, readAllCall);
    }

    @Override
    public void hideProgressDialog()
    {
        // Besides closing the dialog, this also ends the list's loading state and removes the
        // load-more row, so every response path that calls it leaves the list idle.
        super.hideProgressDialog();
        mRcvNotifications.hideLoading();
        adapter.removeLoadMore();
    }

    public final void setupRecyclerView()
    {
        // The adapter must exist before the scroll listener and the failure callbacks use it.
        adapter = new NotificationAdapter(notification -> onNotificationClicked(notification));
        mRcvNotifications.setLayoutManager(new LinearLayoutManager(this));
        mRcvNotifications.getRecyclerView().addOnScrollListener(new EndlessScrollListener((LinearLayoutManager) mRcvNotifications.getRecyclerView().getLayoutManager())
        {
            @Override
            public void onLoadMore(int page, int totalItemsCount)
            {
                // Requests the next page while the server reports more items
                if (meta != null && meta.hasNext()) {
                    adapter.showLoadMore();
                    // The offset is stored before fetching because fetchNotifications reads the
                    // field, not an argument.
                    offset = meta.getNextOffset();
                    fetchNotifications();
                }
            }
        });
        // Supplies the text shown when the list has no items.
        mRcvNotifications.setOnEmptyInflate(view -> {
            ((TextView)view.findViewById(R.id.txt_empty)).setText(R.string.notification_msg_empty);
        });
        mRcvNotifications.setAdapter(adapter);
        // The initial loading state is cleared by hideProgressDialog once the first response or
        // failure arrives.
        mRcvNotifications.showLoading();
        fetchNotifications();
    }

    public final void fetchNotifications()
    {
        final VelreRixApi api = ApiClient.create(VelreRixApi.class);
        // Each call replaces notificationsCall, so when requests overlap only the newest can still
        // be cancelled.
        notificationsCall = api.getNotifications(offset);
        notificationsCall.enqueue(new RetrofitCallbackWrapper<BaseListResponse<Notification>>(new RetrofitCallbackWrapper.ResponseCallback<BaseListResponse<Notification>>() {
            @Override
            public void onResponseReceived(Call<BaseListResponse<Notification>> call, Response<BaseListResponse<Notification>> response)
            {
                // Loading state is cleared on any response; a non-successful status leaves meta
                // and the list unchanged and shows no message.
                hideProgressDialog();
                if (response.isSuccessful()) {
                    BaseListResponse<Notification> listResponse = response.body();
                    // meta is replaced before the items are added, so the next scroll checks the
                    // new page's paging info.
                    meta = listResponse.getMeta();
                    adapter.addNotifications(listResponse.getObjects());
                    showReadAllMenuItem();
                }
            }

            @Override
            public void onFailure(Call<BaseListResponse<Notification>> call, Throwable throwable)
            {
                // An UnknownHostException selects the no-internet message; any other failure gets
                // the generic one.
                String errorMessage = throwable instanceof UnknownHostException ? getString(R.string.error_internet_unavailable) : getString(R.string.error_internet_generic);

                if (mViewRoot != null) {
                    // The snackbar stays until acted on. Retry shows the progress dialog when
                    // offset is 0, otherwise the load-more row, then refetches the same offset.
                    Snackbar snackbar = Snackbar.make(mViewRoot, errorMessage, Snackbar.LENGTH_INDEFINITE)
                            .setAction(getString(R.string.label_try_again), view -> {
                                if (offset == 0) {
                                    showProgressDialog(null);
                                } else if (adapter != null) {
                                    adapter.showLoadMore();
                                }
                                fetchNotifications();
                            });
                    snackbar.show();
                }

                hideProgressDialog();
            }
        }, this));
    }

    /**
     * The read check sees the flag from before the tap, because the adapter calls this before it
     * sets wasRead, so only the first tap on an unread item broadcasts and calls the server.
     */
    private void onNotificationClicked(Notification notification)
    {
        new NotificationDialogBuilder(this, notification).build().show();
        if (!notification.wasRead) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("br.com.velrerix.jesuscopy.UPDATE_UNREAD_NOTIFICATION"));
            VelreRixApi api = ApiClient.create(VelreRixApi.class);
            // The request body carries only the id and a read flag, and its result is only logged
            // and never changes the list.
            api.updateReadNotification(notification.id, new Notification(notification.id, true)).enqueue(new RetrofitCallbackWrapper<>(new RetrofitCallbackWrapper.ResponseCallback<String>()
            {
                @Override
                public void onResponseReceived(Call<String> call, Response<String> response)
                {
                    if (response.isSuccessful()) {
                        timber.log.Timber.d("A notificação " + notification.id + " foi marcada como lida com sucesso!");
                    } else {
                        timber.log.Timber.d("Ocorreu um erro ao marcar a notificação " + notification.id + " como lida! :(");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable)
                {
                    timber.log.Timber.d("Ocorreu um erro ao marcar a notificação " + notification.id + " como lida! :(");
                }
            }, NotificationListActivity.this));
        }
    }

    private void onReadAllClicked(View view)
    {
        readAllNotifications2();
    }

    public final void readAllNotifications2()
    {
        // Progress stays up until the server answers: success goes through markAllAsRead, which
        // hides it, while both error paths hide it and show an error.
        showProgressDialog(getString(R.string.notification_msg_updating));
        final VelreRixApi api = ApiClient.create(VelreRixApi.class);
        readAllCall = api.readAllNotifications();
        readAllCall.enqueue(new RetrofitCallbackWrapper<String>(new RetrofitCallbackWrapper.ResponseCallback<String>()
        {
            @Override
            public void onResponseReceived(Call<String> call, Response<String> response)
            {
                // Marks everything read only when the server accepted the request.
                if (response.isSuccessful()) {
                    markAllAsRead();
                } else {
                    hideProgressDialog();
                    MessageUtils.showError(NotificationListActivity.this, R.string.notification_msg_updating_all_error);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable)
            {
                hideProgressDialog();
                MessageUtils.showError(NotificationListActivity.this, R.string.notification_msg_updating_all_error);
            }
        }, this));
    }

    public final void markAllAsRead()
    {
        Intent intent = new Intent("br.com.velrerix.jesuscopy.UPDATE_UNREAD_NOTIFICATION");
        // This extra tells receivers that every notification was read, unlike the plain broadcast
        // sent for a single item.
        intent.putExtra("PARAM_UPDATE_READ_ALL", true);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        adapter.markAllAsRead();
        showReadAllMenuItem();
        hideProgressDialog();
        MessageUtils.showSuccess(this, R.string.notification_msg_update_read);
    }

    public final void showReadAllMenuItem()
    {
        if (menu != null) {
            menu.findItem(R.id.menu_notifications_read_all).setVisible(true);
        }
    }

    public final void trackScreenView()
    {
        // Runs on every resume, so returning to the screen records another screen view.
        AnalyticsEvent event = new AnalyticsEvent();
        event.putParam("screen_name", "notification_home");
        event.send(this, "screen_view");
    }
}
