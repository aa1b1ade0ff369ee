package app.core.main.presentation.base.livedata

import androidx.lifecycle.MutableLiveData

/** Sets the value again, so observers redraw from what it holds now. */
fun <T> MutableLiveData<T>.clearSlot() {
    value = value
}
