/*
 * Logs an exit_ticket_checkout analytics event whose only parameter is the given step number.
 */
package analytics.events.ticket

import analytics.events.BaseEvent
import android.content.Context

class ExitTicketCheckoutEvent(context: Context) :
    BaseEvent(context, "exit_ticket_checkout") {
    fun track(step: Int) {
        putInt("step", step)
        send()
    }
}
