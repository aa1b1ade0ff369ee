/*
 * Schedules a weekly WorkManager job that sends feeling notifications once the answered-feeling
 * count reaches the threshold passed in. setupNotifications first cancels work by tag and reads
 * the count from the shared counter. It then enqueues a new periodic request only when the count
 * is at or above the threshold. A count equal to the threshold gets the reminder type, first run
 * at the next 9 AM from the base class. Any higher count gets the black list type, first run at a
 * Monday 9 AM. Both repeat every seven days.
 */
package app.feeling.notification

import android.content.Context
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import br.com.velrerix.presentation.feeling.work_manager.SendFeelingNotificationWorker
import feeling.GetFeelingCount
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class BlackListNotificationScheduler(
    lastFeelingAnsweredCounter: GetFeelingCount
) : FeelingNotificationScheduler(
    lastFeelingAnsweredCounter
) {

    companion object {
        private const val BLACK_LIST_REPEAT_INTERVAL_IN_DAYS = 7L
    }

    override fun setupNotifications(context: Context, blackListSentValue: Long) {
        cancelBlackListWork(context)

        val lastFeelingsAnswered = lastFeelingAnsweredCounter.getCount()

        // With the default threshold of 5, counts 0 through 4 return here, so no new work is
        // enqueued after the cancel above.
        if (!shouldScheduleBlackList(lastFeelingsAnswered, blackListSentValue)) return

        enqueueBlackListWorker(context, lastFeelingsAnswered, blackListSentValue)
    }

    private fun shouldScheduleBlackList(lastFeelingsAnswered: Int, blackListSentValue: Long) =
        lastFeelingsAnswered >= blackListSentValue

    private fun cancelBlackListWork(context: Context) {
        WorkManager.getInstance(context).cancelAllWorkByTag("br.com.velrerix.feeling_black_list_worker_tag")
    }

    private fun enqueueBlackListWorker(
        context: Context,
        lastFeelingsAnswered: Int,
        blackListSentValue: Long
    ) {
        // Exactly at the threshold a reminder is sent; beyond it the weekly black list notification
        val (type, delay) = when (lastFeelingsAnswered) {
            // The Long threshold is narrowed to Int to match the count. With a threshold of 5, a
            // count of 5 takes this branch and a count of 6 or more falls to else.
            blackListSentValue.toInt() -> "br.com.velrerix.feeling_notification_worker_type_remember" to calculateDelayMillis()
            else -> {
                "br.com.velrerix.feeling_notification_worker_type_black_list" to calculateBlackListDelay()
            }
        }

        val existingPeriodicWorkPolicy = PeriodicWorkRequestBuilder<SendFeelingNotificationWorker>(
            BLACK_LIST_REPEAT_INTERVAL_IN_DAYS,
            TimeUnit.DAYS
        ).setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .addTag(SendFeelingNotificationWorker.SEND_FEELING_COMMON_WORKER_TAG)
            .setInputData(
                workDataOf(
                    SendFeelingNotificationWorker.SEND_FEELING_NOTIFICATION_TYPE to type
                )
            )
            .build()

        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(existingPeriodicWorkPolicy)
    }

    // Delay until 9 AM of today if it is Monday before 9, else of the next Monday
    private fun calculateBlackListDelay(): Long {
        var now = Calendar.getInstance()

        val nextNotificationTime = if (now.isMondayBeforeNine()) {
            now
        } else {
            do {
                // The body runs before the check, so a Monday at or after 9 moves to the following
                // Monday, while a Wednesday moves five days ahead. Calendar is lenient by default,
                // so stepping past the last day of the year rolls into January.
                now.set(Calendar.DAY_OF_YEAR, now.get(Calendar.DAY_OF_YEAR) + 1)
            } while(now.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY)
            now
        }

        now = nextNotificationTime.setTimeToNineAm()

        return abs(now.timeInMillis - Date().time)
    }

    private fun Calendar.isMondayBeforeNine() = this.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY && this.get(Calendar.HOUR_OF_DAY) < 9
}
