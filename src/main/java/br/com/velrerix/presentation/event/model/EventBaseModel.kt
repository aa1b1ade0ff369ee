/*
 * Wraps an Event for display, picking an image and resolving an inscription status. When the event
 * carries its own status string, it is matched against the enum's names. Otherwise the status is
 * derived from the open flag, the subscription URL and the ticket count.
 */
package br.com.velrerix.presentation.event.model

import app.event.ticket.Event

open class EventBaseModel(val entity: Event) {

    val event: Event get() = entity

    /** The picture made for the app, else the event's own. */
    val image: String get() = entity.appImage?.takeIf { it.isNotBlank() } ?: entity.image

    val inscriptionStatus: EventBaseInscriptionStatus
        get() {
            return if (entity.inscriptionStatus == null) {
                computeInscriptionStatus()
            } else {
                // A stored string that matches no entry gives NO_NEED_FOR_SUBSCRIPTION; it does
                // not fall through to the computed status.
                EventBaseInscriptionStatus.values().find {
                    entity.inscriptionStatus == it.inscriptionStatusName
                } ?: EventBaseInscriptionStatus.NO_NEED_FOR_SUBSCRIPTION
            }
        }

    private fun computeInscriptionStatus(): EventBaseInscriptionStatus {
        val tickets = entity.availableTickets

        // Checks run in order, so an open flag wins over everything else. An empty URL comes
        // before the ticket count, so "0" tickets with an empty URL still yields
        // NO_NEED_FOR_SUBSCRIPTION. A non-numeric count reaches OUT_OF_DATE.
        return when {
            entity.isInscriptionOpen == true -> EventBaseInscriptionStatus.OPEN
            entity.subscriptionUrl == "" -> EventBaseInscriptionStatus.NO_NEED_FOR_SUBSCRIPTION
            tickets.toIntOrNull() == 0 -> EventBaseInscriptionStatus.FULL
            else -> EventBaseInscriptionStatus.OUT_OF_DATE
        }
    }

    enum class EventBaseInscriptionStatus(val inscriptionStatusName: String) {
        NO_NEED_FOR_SUBSCRIPTION("no_subscriptions"),
        OPEN("active"),
        FULL("sold_out"),
        OUT_OF_DATE("expired"),
        /**
         * Only reachable from a stored status string, since the computed path never returns it.
         */
        SALE_NOT_STARTED("sale_not_started")
    }
}
