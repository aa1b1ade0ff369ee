/*
 * Schedules the daily WorkManager job that sends the common feeling notification while the
 * answered-feeling count is still below the threshold. setupNotifications cancels all work
 * carrying the common worker tag and reads the count from the shared counter. When the count is
 * below the threshold, it enqueues a request whose first run is at the next 9 AM and which then
 * repeats every day. Its check is the exact complement of BlackListNotificationScheduler's, so for
 * a given count and threshold only one of the two enqueues work.
 */
package app.feeling.notification

import android.content.Context
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import br.com.velrerix.presentation.feeling.work_manager.SendFeelingNotificationWorker
import feeling.GetFeelingCount
import java.util.concurrent.TimeUnit

class CommonNotificationScheduler(
    lastFeelingAnsweredCounter: GetFeelingCount
) : FeelingNotificationScheduler(lastFeelingAnsweredCounter) {

    override fun setupNotifications(context: Context, blackListSentValue: Long) {
        cancelCommonWork(context)

        val lastFeelingsAnswered = lastFeelingAnsweredCounter.getCount()

        if (!shouldScheduleCommon(lastFeelingsAnswered, blackListSentValue)) return

        enqueueCommonWorker(context, lastFeelingsAnswered, blackListSentValue)
    }

    /**
     * With the default threshold of 5, counts 0 to 4 schedule the daily notification, while 5 or
     * more return without enqueuing.
     */
    private fun shouldScheduleCommon(lastFeelingsAnswered: Int, blackListSentValue: Long) =
        lastFeelingsAnswered < blackListSentValue

    private fun cancelCommonWork(context: Context) {
        WorkManager.getInstance(context).cancelAllWorkByTag(SendFeelingNotificationWorker.SEND_FEELING_COMMON_WORKER_TAG)
    }

    private fun enqueueCommonWorker(
        context: Context,
        lastFeelingsAnswered: Int,
        blackListSentValue: Long
    ) {
        val delay = calculateDelayMillis()

        // Repeats every day
        val existingPeriodicWorkPolicy = PeriodicWorkRequestBuilder<SendFeelingNotificationWorker>(
            1L,
            TimeUnit.DAYS
        ).setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .addTag(SendFeelingNotificationWorker.SEND_FEELING_COMMON_WORKER_TAG)
            .setInputData(
                workDataOf(
                    SendFeelingNotificationWorker.SEND_FEELING_NOTIFICATION_TYPE to SendFeelingNotificationWorker.SEND_FEELING_NOTIFICATION_TYPE_COMMON
                )
            )
            .build()

        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(existingPeriodicWorkPolicy)
    }
}
