/*
 * Pairs a fixed feeling type with an observable text value that starts unset and can be changed by
 * whoever holds the state.
 */
package app.feeling.typetext

import androidx.lifecycle.MutableLiveData
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation

class FeelingTypeTextState(val type: FeelingTypePresentation) {

    val text = MutableLiveData<String>()
}
