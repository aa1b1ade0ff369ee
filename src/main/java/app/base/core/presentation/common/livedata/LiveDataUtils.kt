package app.base.core.presentation.common.livedata

import androidx.lifecycle.MutableLiveData

/** LiveData helpers. */
object LiveDataUtils {
    /** Sends the value a LiveData holds to its observers again. */
    fun <T> refresh(data: MutableLiveData<T>) {
        data.value = data.value
    }
}
