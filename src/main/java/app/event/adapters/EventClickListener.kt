/*
 * Receives a tapped Event and exposes a HostStoreProvider through details.
 */
package app.event.adapters

import app.event.ticket.Event
import app.smallgroup.sheet.HostStoreProvider

interface EventClickListener {
    val details: HostStoreProvider

    fun onEventClick(event: Event)
}
