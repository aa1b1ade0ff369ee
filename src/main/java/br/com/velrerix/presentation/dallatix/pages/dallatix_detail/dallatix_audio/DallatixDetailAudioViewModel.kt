/*
 * A view model for the dallatix audio page that keeps three kinds of state. The first is a
 * SoundCloud access token, loaded on request into a StateFlow. The second is a LiveData of
 * playback commands that the view carries out. The third is a player status LiveData, set from
 * outside, from which the ready, playing and loading flags are mapped.
 */
package br.com.velrerix.presentation.dallatix.pages.dallatix_detail.dallatix_audio

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.dallatix.Dallatix
import app.shared.core.domain.usecase.dallatix.GetUserSoundcloudAccessToken
import app.shared.core.presentation.feature.dallatix.detail.audio.DallatixAudioSource
import app.shared.core.presentation.feature.dallatix.detail.audio.DallatixDetailAudioState
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.models.player.MediaPlayerStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DallatixDetailAudioViewModel(
    dallatix: Dallatix,
    application: Application,
    private val getUserSoundcloudAccessToken: GetUserSoundcloudAccessToken
) : AndroidViewModel(application) {

    val audioSource = DallatixAudioSource(dallatix)

    /**
     * Starts as Loading, becomes Empty when collection starts, then Success for each emitted token
     * or Error holding the exception's text.
     */
    private val mutableAccessToken = MutableStateFlow<Resource<String>>(Resource.Loading())
    val accessToken: StateFlow<Resource<String>> = mutableAccessToken

    /**
     * Starts true; only startPlayback clears it, and plain play calls leave it unchanged.
     */
    var isAutoPlay: Boolean = true

    /**
     * Holds only the latest command; each call replaces the previous value, and an observer that
     * attaches later receives the last one set.
     */
    private val mutableActions = MutableLiveData<DallatixDetailAudioState>()
    val actions = mutableActions as LiveData<DallatixDetailAudioState>

    /**
     * Starts at FREE, which counts as ready, so at first isReadyToPlay is true and isPlaying and
     * isLoading are false.
     */
    val playerStatus = MutableLiveData(MediaPlayerStatus.FREE)
    val isReadyToPlay: LiveData<Boolean> = Transformations.map(playerStatus) { isReadyStatus(it) }
    val isPlaying: LiveData<Boolean> = Transformations.map(playerStatus) { isPlayingStatus(it) }
    val isLoading: LiveData<Boolean> = Transformations.map(playerStatus) { isLoadingStatus(it) }

    private fun isLoadingStatus(status: MediaPlayerStatus?) = status == MediaPlayerStatus.LOADING

    private fun isPlayingStatus(status: MediaPlayerStatus?) = status == MediaPlayerStatus.PLAYING

    /**
     * For example, PAUSED and FAIL_PREPARED both give true, while LOADING and PLAYING fall to else
     * and give false.
     */
    private fun isReadyStatus(status: MediaPlayerStatus?) = when (status) {
        MediaPlayerStatus.PREPARED,
        MediaPlayerStatus.FAIL_PREPARED,
        MediaPlayerStatus.STOPPED,
        MediaPlayerStatus.PAUSED,
        MediaPlayerStatus.ENDED,
        MediaPlayerStatus.FREE,
        MediaPlayerStatus.CHANGED_RADIO -> true

        else -> false
    }

    /**
     * Each call launches a separate collection in viewModelScope, which is cancelled when the view
     * model is cleared.
     */
    fun loadSoundCloudAccessToken() {
        viewModelScope.launch {
            getUserSoundcloudAccessToken()
                .onStart { mutableAccessToken.value = Resource.Empty() }
                .catch { mutableAccessToken.value = Resource.Error(it.toString()) }
                .collect { mutableAccessToken.value = Resource.Success(it) }
        }
    }

    /**
     * Uses LiveData's value setter, so this and the other command methods must be called on the
     * main thread.
     */
    fun forward() = DallatixDetailAudioState(DallatixDetailAudioAction.FORWARD, null).let {
        mutableActions.value = it
    }

    fun pause() = DallatixDetailAudioState(DallatixDetailAudioAction.PAUSE, null).let {
        mutableActions.value = it
    }

    /**
     * Clears isAutoPlay before the PLAY command is set, so observers of actions already see the
     * flag as false.
     */
    fun startPlayback() {
        isAutoPlay = false
        play()
    }

    fun play() = DallatixDetailAudioState(DallatixDetailAudioAction.PLAY, null).let {
        mutableActions.value = it
    }

    fun rewind() = DallatixDetailAudioState(DallatixDetailAudioAction.REWIND, null).let {
        mutableActions.value = it
    }
}
