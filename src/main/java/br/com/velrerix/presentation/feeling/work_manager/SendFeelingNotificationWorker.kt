/*
 * Background job that, for a signed-in user, shows a feeling notification of the kind named in its
 * input data and then calls clear on the injected ClearFeelings. Koin supplies both collaborators
 * lazily on first use in doWork. The kind chosen is returned as output data under the same key
 * used for input.
 */
package br.com.velrerix.presentation.feeling.work_manager

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.core.common.infra.util.AppInfo
import feeling.ClearFeelings
import br.com.velrerix.presentation.feeling.notification.FeelingNotificationManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SendFeelingNotificationWorker(
    appContext: Context,
    params: WorkerParameters
) : Worker(appContext, params), KoinComponent {

    companion object {
        const val SEND_FEELING_COMMON_WORKER_TAG = "br.com.velrerix.feeling_notification_worker"
        const val SEND_FEELING_NOTIFICATION_TYPE = "br.com.velrerix.feeling_notification_worker_type"
        const val SEND_FEELING_NOTIFICATION_TYPE_COMMON = "br.com.velrerix.feeling_notification_worker_type_common"
    }

    private val notificationManager: FeelingNotificationManager by inject()

    private val feelingSettings: ClearFeelings by inject()

    override fun doWork(): Result {
        // Without a signed-in user there is nothing to notify about
        AppInfo.getInstance().userId ?: return Result.failure()

        // The key equals SEND_FEELING_NOTIFICATION_TYPE. A missing or unrecognized value,
        // including SEND_FEELING_NOTIFICATION_TYPE_COMMON, falls through to COMMON.
        val type = when (inputData.getString("br.com.velrerix.feeling_notification_worker_type")) {
            "br.com.velrerix.feeling_notification_worker_type_remember" -> FeelingNotificationManager.NotificationType.REMEMBER
            "br.com.velrerix.feeling_notification_worker_type_black_list" -> FeelingNotificationManager.NotificationType.BLACK_LIST
            else -> FeelingNotificationManager.NotificationType.COMMON
        }

        notificationManager.showNotification(type)

        // Runs only after the notification was shown, and only for a signed-in user.
        feelingSettings.clear()

        // The output holds the enum name, e.g. BLACK_LIST.
        return Result.success(workDataOf("br.com.velrerix.feeling_notification_worker_type" to type.name))
    }
}
