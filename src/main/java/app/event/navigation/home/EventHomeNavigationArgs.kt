/*
 * Holds a home navigation payload; the option is only a constructor parameter, so data is the sole
 * property.
 */
package app.event.navigation.home

import br.com.velrerix.presentation.event.pages.home.EventHomeNavigationOptions

class EventHomeNavigationArgs(option: EventHomeNavigationOptions, val data: Any?)
