/*
 * Drives the live home screen. loadHome fetches channels and the first page of transmissions in
 * one call, maps them to UI models and publishes them on separate LiveData streams, while
 * homeState reports loading, error or success for the screen as a whole. The page cursor from that
 * result is kept in nextPage; loadNextTransmissions hands it to getLiveTransmissions and swaps in
 * the cursor that comes back. Both homeState and transmissions use Resource2.Empty as their
 * loading marker. Failed calls get their message from getErrorMessage.
 */
package br.com.velrerix.presentation.live.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.shared.core.common.mapper.CollectionMapper
import app.domain.model.live.LiveChannel
import app.shared.core.domain.model.live.LiveHome
import app.domain.model.live.LiveTransmission
import app.model.paging.Page
import br.com.velrerix.domain.model.base.PagingState
import app.mobile.client.domain.model.paging.hasNextPage
import live.LiveHomeUseCase
import live.SubmitReaction as LiveTransmissionsUseCase
import app.shared.core.presentation.base.lifecycle.ViewState
import app.mobile.core.presentation.common.extensions.StringResolver.resolve as resolveString
import app.shared.core.presentation.resource.Resource2
import br.com.velrerix.common.model.Result
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.live.LiveChannelUI
import kotlinx.coroutines.launch

class LiveHomeViewModel(
    private val getLiveHomeUseCase: LiveHomeUseCase,
    private val getLiveTransmissions: LiveTransmissionsUseCase,
    private val channelsMapper: CollectionMapper<LiveChannel, LiveChannelUI>,
    private val transmissionsMapper: CollectionMapper<LiveTransmission, LiveTransmissionUI>,
    application: Application
) :
    AndroidViewModel(application) {

    /**
     * Carries only a success flag; the loaded data itself goes out through channels and
     * transmissions.
     */
    private val homeState = MutableLiveData<ViewState<Resource2<Boolean>>>()
    /**
     * Null until a home load succeeds. While null, hasNextPage is false and loadNextTransmissions
     * passes null to submitReaction.
     */
    private var nextPage: PagingState? = null

    private val channels = MutableLiveData<List<LiveChannelUI>>()
    private val transmissions = MutableLiveData<Resource2<List<LiveTransmissionUI>>>()
    private val channelSelection = MutableLiveData<ViewState<LiveChannelUI>>()

    /**
     * Set only when a home load yields no channels and no transmissions; nothing here resets it to
     * false.
     */
    private val emptyEvent = MutableLiveData<ViewState<Boolean>>()

    init {
        loadHome()
    }

    /**
     * A non-blank message is returned as it is. A null or blank one is replaced by a string chosen
     * by type: (NETWORK, "") gives the internet error text, and (null, null) gives the generic
     * error text.
     */
    fun getErrorMessage(type: Result.Error.Type?, message: String?): String? {
        var errorMessage = message
        if (errorMessage.isNullOrBlank()) {
            errorMessage = if (type == Result.Error.Type.NETWORK) {
                resolveString(this, R.string.live_home_msg_internet_error)
            } else {
                resolveString(this, R.string.live_home_msg_error)
            }
        }

        return errorMessage
    }

    fun getHomeStateLiveData() = homeState as LiveData<ViewState<Resource2<Boolean>>>

    fun loadHome() {
        viewModelScope.launch {
            // Posting Empty first lets observers show loading while fetchLiveHome is suspended.
            homeState.value = ViewState(Resource2.Empty())
            when (val result = getLiveHomeUseCase.fetchLiveHome()) {
                is Result.Error -> postHomeErrorState(result.type, result.errorMessage)
                is Result.Success -> applyHomeResult(result.data)
            }
        }
    }

    private fun postHomeErrorState(type: Result.Error.Type?, message: String?) {
        homeState.value = ViewState(
            Resource2.Error(getErrorMessage(type, message))
        )
    }

    private fun applyHomeResult(result: LiveHome) {
        val mappedChannels = channelsMapper.map(result.channels)
        channels.value = mappedChannels

        val transmissionPage: Page<LiveTransmission> = result.transmissions
        val mappedTransmissions = transmissionsMapper.map(transmissionPage.value)
        transmissions.value = Resource2.Success(mappedTransmissions)

        // Both lists must be empty. One channel with zero transmissions does not fire the event.
        if (mappedChannels.isNullOrEmpty() && mappedTransmissions.isNullOrEmpty())
            emptyEvent.value = ViewState(true)

        // Replaces any cursor from an earlier load, so retry restarts paging from the first page's
        // cursor.
        nextPage = transmissionPage.nextState

        homeState.value = ViewState(Resource2.Success(true))
    }

    private fun postTransmissionsErrorState(type: Result.Error.Type?, message: String?) {
        transmissions.value = Resource2.Error(getErrorMessage(type, message))
    }

    private fun applyNextTransmissionsResult(result: Result.Success<Page<LiveTransmission>>) {
        val pageResult = result.data
        // Each page replaces the transmissions value rather than adding to it, so observers get
        // only the newest page.
        nextPage = pageResult.nextState
        transmissions.value = Resource2.Success(transmissionsMapper.map(pageResult.value))
    }

    fun hasNextPage() = nextPage?.hasNextPage() ?: false

    fun loadNextTransmissions() {
        viewModelScope.launch {
            // Marks the request as in flight. isTransmissionsLoading reads this same marker.
            transmissions.value = Resource2.Empty()
            when (val result = getLiveTransmissions.submitReaction(nextPage)) {
                is Result.Error -> postTransmissionsErrorState(result.type, result.errorMessage)
                is Result.Success -> applyNextTransmissionsResult(result)
            }
        }
    }

    fun getChannels() = channels as LiveData<List<LiveChannelUI>>

    fun getTransmissions() = transmissions as LiveData<Resource2<List<LiveTransmissionUI>>>

    /**
     * True from the start of loadNextTransmissions until its result arrives. The home load never
     * posts Empty to this stream, so it does not count as loading here.
     */
    fun isTransmissionsLoading() = transmissions.value is Resource2.Empty<*>

    fun retry() = loadHome()

    fun getChannelSelection() = channelSelection as LiveData<ViewState<LiveChannelUI>>

    fun getEmptyEvent() = emptyEvent as LiveData<ViewState<Boolean>>

    fun selectChannel(channel: LiveChannelUI) {
        // A channel that is not external openable is ignored and sends no selection.
        if (channel.isExternalOpenable())
            this.channelSelection.value = ViewState(channel)
    }
}
