/*
 * Holds the prayer dialog's text state and saves it as a Feeling. The id and optional type come
 * from the fragment's arguments, and the type seeds typeTextState, whose text the user edits.
 * sendFeelingWithBrideTor runs the save flow in viewModelScope. It maps the flow's start to Empty,
 * a failure to Error and each emitted value to Success on result, which the fragment observes.
 */
package br.com.velrerix.presentation.feeling.pages.pray

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feeling.mapper.FeelingTypeToStringMapper
import app.feeling.typetext.FeelingTypeTextState
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import app.common.core.domain.model.feeling.Feeling
import app.core.common.domain.model.prayerrequest.PrayerRequest as FeelingContent
import feeling.SaveFeeling
import br.com.velrerix.presentation.model.Resource
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class FeelingPrayDialogViewModel(
    private val feelingId: Int,
    presentation: FeelingTypePresentation?,
    private val feelingTypePresentationToFeelingTypeMapper: FeelingTypeToStringMapper,
    private val sendFeelingUseCase: SaveFeeling
) : ViewModel() {

    /**
     * This is null when no presentation was passed in.
     */
    val typeTextState: FeelingTypeTextState? =
        if (presentation != null) FeelingTypeTextState(presentation) else null

    /**
     * Only this class writes the value; outside code sees it through the read-only result.
     */
    private val _result: MutableLiveData<Resource<Pair<FeelingTypePresentation, Feeling>>> =
        MutableLiveData()
    val result: LiveData<Resource<Pair<FeelingTypePresentation, Feeling>>>
        get() = _result

    fun sendFeelingWithBrideTor() {
        viewModelScope.launch {
            // The Feeling carries the id, the mapped type, three null fields and the typed text as
            // content tagged "other".
            sendFeelingUseCase
                .save(
                    Feeling(
                        feelingId,
                        feelingTypePresentationToFeelingTypeMapper.convert(typeTextState!!.type),
                        null,
                        null,
                        null,
                        FeelingContent(typeTextState.text.value as String, "other")
                    )
                )
                // Empty marks the request as in progress
                .onStart { _result.value = Resource.Empty() }
                .catch { _result.value = Resource.Error(it.message.orEmpty()) }
                .collect {
                    // Each emission is paired with the current type. A throwable without a message
                    // yields an Error with an empty string.
                    _result.value = Resource.Success(Pair(typeTextState.type, it))
                }
        }
    }
}
