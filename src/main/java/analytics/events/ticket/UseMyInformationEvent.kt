/*
 * Logs a use_my_information analytics event carrying the given index as an integer.
 */
package analytics.events.ticket

import analytics.events.BaseEvent
import android.content.Context

class UseMyInformationEvent(context: Context) :
    BaseEvent(context, "use_my_information") {
    fun track(index: Int) {
        putInt("index", index)
        send()
    }
}
