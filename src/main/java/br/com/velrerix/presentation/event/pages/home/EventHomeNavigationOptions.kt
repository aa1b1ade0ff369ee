/*
 * Navigation options of the event home; IDLE is the only value.
 */
package br.com.velrerix.presentation.event.pages.home

enum class EventHomeNavigationOptions { IDLE }
