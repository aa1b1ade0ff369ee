/*
 * Navigation options of the event list page; IDLE only.
 */
package br.com.velrerix.presentation.event.pages.list

enum class EventListNavigationOptions { IDLE }
