/*
 * Wraps a feeling type with a selection flag that starts false and is exposed read-only as
 * LiveData, while select and deselect write it through the private mutable copy.
 */
package app.feeling.typelist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation

class FeelingTypeItem(val type: FeelingTypePresentation) {

    private val selectedState = MutableLiveData(false)
    val selected: LiveData<Boolean> = selectedState

    fun select() {
        selectedState.value = true
    }

    fun deselect() {
        selectedState.value = false
    }
}
