/*
 * Pairs a fixed feeling type with an observable description that starts unset and can be written
 * by whoever holds the state.
 */
package app.feeling.typedescription

import androidx.lifecycle.MutableLiveData
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation

class FeelingTypeDescriptionState(val type: FeelingTypePresentation) {

    val description = MutableLiveData<String>()
}
