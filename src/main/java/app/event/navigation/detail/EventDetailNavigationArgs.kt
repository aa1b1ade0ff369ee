/*
 * Pairs an event detail navigation option with an untyped payload for that destination.
 */
package app.event.navigation.detail

import br.com.velrerix.presentation.event.pages.detail.EventDetailNavigationOptions

class EventDetailNavigationArgs(
    val option: EventDetailNavigationOptions,
    val data: Any?
)
