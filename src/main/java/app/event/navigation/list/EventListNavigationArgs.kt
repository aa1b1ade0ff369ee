/*
 * Holds a list navigation payload; the option is only a constructor parameter, so data is the sole
 * property.
 */
package app.event.navigation.list

import br.com.velrerix.presentation.event.pages.list.EventListNavigationOptions

class EventListNavigationArgs(option: EventListNavigationOptions, val data: Any?)
