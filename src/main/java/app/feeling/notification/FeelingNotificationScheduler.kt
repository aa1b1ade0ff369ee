/*
 * Base for the feeling notification schedulers, holding the shared answered-feeling counter and
 * the helpers that turn "next 9 AM" into an initial delay in milliseconds.
 */
package app.feeling.notification

import android.content.Context
import feeling.GetFeelingCount
import java.util.Calendar

abstract class FeelingNotificationScheduler(protected val lastFeelingAnsweredCounter: GetFeelingCount) {

    /**
     * Callers that omit the threshold get 5.
     */
    abstract fun setupNotifications(context: Context, blackListSentValue: Long = 5)

    // Today at 9 AM, or tomorrow at 9 AM when the hour is already past 9
    protected fun calculateNextSendingTime(): Calendar {
        val nextSendingTime = Calendar.getInstance()

        if (nextSendingTime.isAfterNine()) {
            nextSendingTime.set(Calendar.DAY_OF_YEAR, nextSendingTime.get(Calendar.DAY_OF_YEAR) + 1)
        }

        return nextSendingTime.setTimeToNineAm()
    }

    protected fun calculateDelayMillis(): Long {
        val now = Calendar.getInstance()
        val nextNotificationTime = calculateNextSendingTime()

        // At 8:30 this is about 30 minutes. At exactly 9:00 the hour already counts as past, so
        // the delay is about 24 hours.
        return nextNotificationTime.timeInMillis - now.timeInMillis
    }

    private fun Calendar.isAfterNine() = this.get(Calendar.HOUR_OF_DAY) >= 9

    protected fun Calendar.setTimeToNineAm(): Calendar {
        this.set(Calendar.HOUR_OF_DAY, 9)
        this.set(Calendar.MINUTE, 0)
        this.set(Calendar.SECOND, 0)
        return this
    }

}
