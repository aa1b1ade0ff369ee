package app.shared.core.presentation.base.lifecycle

import androidx.lifecycle.MutableLiveData

/** Tells the observers of [liveData] again about its value, after the value was changed in place. */
fun <T> notifyObservers(liveData: MutableLiveData<T>) {
    liveData.value = liveData.value
}
