/*
 * Navigation targets of the highlighted events fragment: detail or list.
 */
package br.com.velrerix.presentation.event.fragments.event_highlighted

enum class EventHighlightedFragmentNavigationOptions { EVENT_DETAIL, EVENT_LIST }
