package br.com.velrerix.presentation.live.detail.askforprayer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.shared.core.presentation.resource.Resource2
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.requestprayer.RequestPrayerUseCase
import kotlinx.coroutines.launch

/**
 * The prayer request sent from a live ([isBrideTorInLive]) or elsewhere: the use case checks the text, the request
 * type and the signed-in person, in that order, and its first refusal is the error shown.
 */
class LiveDetailAskForPrayerViewModel(
    val isBrideTorInLive: Boolean,
    private val requestPrayerUseCase: RequestPrayerUseCase
) : ViewModel() {

    private val state = MutableLiveData<Resource2<Boolean>>(Resource2.Idle())

    fun getState(): LiveData<Resource2<Boolean>> = state

    /** [requestType] is the position of the chosen type, null when none is chosen. */
    fun send(description: String, requestType: Int?) {
        if (state.value is Resource2.Loading) return
        state.value = Resource2.Loading()
        viewModelScope.launch {
            state.value = when (val result = requestPrayerUseCase(description.trim(), requestType)) {
                is Result.Success -> Resource2.Success(result.data)
                is Result.Error -> Resource2.Error(result.message)
            }
        }
    }

    /** Back to an empty form after a success or an error. */
    fun reset() {
        state.value = Resource2.Idle()
    }
}
