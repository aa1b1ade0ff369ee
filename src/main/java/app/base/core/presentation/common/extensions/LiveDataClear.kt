package app.base.core.presentation.common.extensions

import androidx.lifecycle.MutableLiveData

/** Empties a list held in a LiveData (observers get an empty list, not null). */
fun <T> MutableLiveData<List<T>>.clear() {
    value = emptyList()
}
