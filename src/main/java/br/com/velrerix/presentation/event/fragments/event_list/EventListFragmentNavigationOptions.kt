/*
 * Navigation targets of the event list fragment: filter or detail.
 */
package br.com.velrerix.presentation.event.fragments.event_list

enum class EventListFragmentNavigationOptions { EVENT_FILTER, EVENT_DETAIL }
