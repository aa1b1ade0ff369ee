/*
 * Logs an exception analytics event whose only parameter is the given description, sent
 * immediately.
 */
package analytics.events.checkout

import analytics.events.BaseEvent
import android.content.Context

class ExceptionEvent(context: Context) : BaseEvent(context, "exception") {
    fun track(description: String) {
        putString("description", description)
        send()
    }
}
