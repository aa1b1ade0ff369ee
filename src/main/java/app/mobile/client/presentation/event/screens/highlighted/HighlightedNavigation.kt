/*
 * Pairs a highlighted-screen navigation option with an optional payload, such as the event to
 * open.
 */
package app.mobile.client.presentation.event.screens.highlighted

import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedFragmentNavigationOptions

class HighlightedNavigation(val option: EventHighlightedFragmentNavigationOptions, val extra: Any?)
