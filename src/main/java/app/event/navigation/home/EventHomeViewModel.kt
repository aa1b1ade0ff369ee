/*
 * Keeps the home page's load state and navigation arguments as observable LiveData, starting in
 * loading with an idle option and no payload.
 */
package app.event.navigation.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import br.com.velrerix.presentation.event.pages.home.EventHomeNavigationOptions

import app.ui.callback.RetryListener

import br.com.velrerix.presentation.model.Resource

class EventHomeViewModel : ViewModel(), RetryListener {
    val state: MutableLiveData<Resource<*>> = MutableLiveData(Resource.loading())
    val navigationArgs = MutableLiveData(EventHomeNavigationArgs(EventHomeNavigationOptions.IDLE, null))

    /**
     * A retry puts state back to loading, which observers of state see again; setting value
     * directly needs the main thread, where click callbacks run.
     */
    override fun onRetryClick() {
        state.value = Resource.loading()
    }
}
