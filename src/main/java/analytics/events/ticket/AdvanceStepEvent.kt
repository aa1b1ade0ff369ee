/*
 * Logs a forward move in the ticket checkout, sending the two step numbers as from_step and
 * to_step.
 */
package analytics.events.ticket

import analytics.events.BaseEvent
import android.content.Context

class AdvanceStepEvent(context: Context) :
    BaseEvent(context, "advance_step_ticket_checkout") {
    fun track(from: Int, to: Int) {
        putInt("from_step", from)
        putInt("to_step", to)
        send()
    }
}
