/*
 * Pairs a calendar navigation option with an untyped payload for that destination.
 */
package app.event.navigation.calendar

import br.com.velrerix.presentation.event.pages.calendar.EventCalendarNavigationOptions

class EventCalendarNavigationArgs(
    val option: EventCalendarNavigationOptions,
    val data: Any?
)
