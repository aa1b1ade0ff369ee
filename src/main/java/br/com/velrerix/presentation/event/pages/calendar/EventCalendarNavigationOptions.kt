/*
 * Sole navigation target of the event calendar: one event's detail.
 */
package br.com.velrerix.presentation.event.pages.calendar

enum class EventCalendarNavigationOptions { EVENT_DETAIL }
