/*
 * Receives a tapped featured Event and exposes a HostStoreProvider through details.
 */
package app.event.adapters

import app.event.ticket.Event
import app.smallgroup.sheet.HostStoreProvider

interface FeaturedEventClickListener {
    val details: HostStoreProvider

    fun onEventClick(event: Event)
}
