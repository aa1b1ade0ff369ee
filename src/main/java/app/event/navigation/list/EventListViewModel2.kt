/*
 * Exposes the list navigation arguments as observable LiveData, starting at the idle option with
 * no payload.
 */
package app.event.navigation.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import br.com.velrerix.presentation.event.pages.list.EventListNavigationOptions

class EventListViewModel2 : ViewModel() {
    val navigationArgs = MutableLiveData(EventListNavigationArgs(EventListNavigationOptions.IDLE, null))
}
