/*
 * Holds one event-list navigation request: the target option and an optional payload.
 */
package app.mobile.client.presentation.event.screens.list

import br.com.velrerix.presentation.event.fragments.event_list.EventListFragmentNavigationOptions

class EventListNavigation(
    val option: EventListFragmentNavigationOptions,
    val extra: Any?
)
