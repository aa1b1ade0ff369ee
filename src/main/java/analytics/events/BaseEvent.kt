/*
 * Base class for named analytics events; send() logs it through inherited logEvent.
 */
package analytics.events

import br.com.velrerix.analytics.event.AnalyticsEvent
import android.content.Context

abstract class BaseEvent(val context: Context, val eventName: String) :
    AnalyticsEvent() {
    fun send() {
        logEvent(context, eventName)
    }
}
