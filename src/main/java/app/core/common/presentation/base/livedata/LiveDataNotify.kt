package app.core.common.presentation.base.livedata

import androidx.lifecycle.MutableLiveData

/** Tells the observers that the list held changed in place; safe from any thread. */
fun <T> MutableLiveData<T>.notifyChanged() = postValue(value)

/** Tells the observers that an item went into the list held; safe from any thread. */
fun <T> MutableLiveData<T>.notifyInsert() = postValue(value)
