package app.common.core.presentation.preach.filter.item

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.filter.Filter

/** A fixed option of the series filter screen, which the person selects or not. */
class FilterItem(private val filter: Filter<Any>) {
    private val mutableSelected = MutableLiveData(false)
    val selected: LiveData<Boolean> = mutableSelected

    fun getFilter(): Filter<Any> = filter

    fun select() {
        mutableSelected.value = true
    }

    fun unselect() {
        mutableSelected.value = false
    }

    /** Selects it if it was not, and the other way round. */
    fun toggle() {
        mutableSelected.value = mutableSelected.value != true
    }
}
