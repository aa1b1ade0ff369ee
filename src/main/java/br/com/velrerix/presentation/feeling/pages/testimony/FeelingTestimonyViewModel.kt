/*
 * Saves a feeling with its written testimony and exposes the outcome as observable Resource2
 * states built from the save flow's start, failure and results. The type and text come from the
 * state wrapped around the optional presentation.
 */
package br.com.velrerix.presentation.feeling.pages.testimony

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.core.domain.model.feeling.Feeling
import app.module.core.domain.model.feeling.Testimony as FeelingTestimony
import feeling.SaveFeeling
import app.shared.core.presentation.resource.Resource2
import app.feeling.mapper.FeelingTypeToStringMapper
import app.feeling.typedescription.FeelingTypeDescriptionState
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class FeelingTestimonyViewModel(
    private val feelingId: Int,
    presentation: FeelingTypePresentation?,
    private val feelingTypePresentationToFeelingTypeMapper: FeelingTypeToStringMapper,
    private val sendFeelingUseCase: SaveFeeling,
) : ViewModel() {

    /**
     * Null when no presentation was given, yet sendFeelingWithTestimony needs it to be non-null.
     */
    val feelingItem = presentation?.let { FeelingTypeDescriptionState(it) }

    private val mutableResult = MutableLiveData<Resource2<Pair<FeelingTypePresentation, Feeling>>>()
    val result: LiveData<Resource2<Pair<FeelingTypePresentation, Feeling>>> = mutableResult

    fun sendFeelingWithTestimony() {
        viewModelScope.launch {
            // Requires a presentation; otherwise this throws before the flow starts.
            val type = feelingTypePresentationToFeelingTypeMapper.convert(feelingItem!!.type)
            // The description must already hold a value.
            val description = feelingItem.description.value!!
            val testimony = FeelingTestimony(null, description)
            // onStart posts Empty first. catch posts Error with the message, or with an empty
            // string when there is none. Each saved value becomes Success paired with the
            // presentation type, so the last one stays visible.
            sendFeelingUseCase.save(Feeling(feelingId, type, null, null, testimony, null))
                .onStart { mutableResult.value = Resource2.Empty() }
                .catch { e ->
                    mutableResult.value = Resource2.Error(e.message ?: "")
                }
                .collect { feeling ->
                    mutableResult.value = Resource2.Success(feelingItem.type to feeling)
                }
        }
    }

}
