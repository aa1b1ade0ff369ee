/*
 * Holds the radio player's screen state, with playerStatus and selectedRadioPos as the two
 * writable sources. The mapped LiveData turn those sources into the selected radio, the next and
 * previous availability, and the loading and playing flags. These values are recomputed only when
 * their source changes, so radioList should be set before the position is updated. Playback
 * commands are posted to radioActions and read through radioActionsLiveData.
 */
package app.home.pro.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.presentation.home.pro.HomeProRadioFragmentActions

class RadioPlayerViewModel : ViewModel() {

    val playerStatus = MutableLiveData(MediaPlayerStatus.FREE)

    val radioList = MutableLiveData<List<RadioItem>>()

    val selectedRadioPos = MutableLiveData(0)

    val selectedRadio = Transformations.map(selectedRadioPos) { getRadioAt(it) }

    val hasNext = Transformations.map(selectedRadioPos) { hasNextRadio(it) }

    val hasPrevious = Transformations.map(selectedRadioPos) { hasPreviousRadio(it) }

    val isNotLoading = Transformations.map(playerStatus) { isNotLoadingStatus(it) }

    val isPrepared = Transformations.map(playerStatus) { isIdleStatus(it) }

    val isPlaying = Transformations.map(playerStatus) { isPlayingStatus(it) }

    val isLoading = Transformations.map(playerStatus) { isLoadingStatus(it) }

    /**
     * Kept private so only the command methods below can emit actions. It starts at NONE, so new
     * observers first receive a neutral value.
     */
    private val radioActions = MutableLiveData(HomeProRadioFragmentActions.NONE)
    val radioActionsLiveData: LiveData<HomeProRadioFragmentActions> =
        radioActions

    private fun isLoadingStatus(status: MediaPlayerStatus?) =
        status == MediaPlayerStatus.LOADING

    private fun isPlayingStatus(status: MediaPlayerStatus?) =
        status == MediaPlayerStatus.PLAYING

    /**
     * Five statuses count as idle, and a null status or any other value gives false.
     */
    private fun isIdleStatus(status: MediaPlayerStatus?) =
        status == MediaPlayerStatus.FREE
                || status == MediaPlayerStatus.PREPARED
                || status == MediaPlayerStatus.STOPPED
                || status == MediaPlayerStatus.PAUSED
                || status == MediaPlayerStatus.CHANGED_RADIO

    private fun isNotLoadingStatus(status: MediaPlayerStatus?) =
        status != MediaPlayerStatus.LOADING

    /**
     * With three radios, position 1 gives 2 < 3, which is true, and position 2 gives 3 < 3, which
     * is false. With no list the size is 0, so the result is false.
     */
    private fun hasNextRadio(integer: Int) = integer + 1 < (radioList.value?.size ?: 0)

    private fun hasPreviousRadio(integer: Int) = integer > 0

    /**
     * Returns null when no list is set, and throws when the position is outside the list.
     */
    private fun getRadioAt(integer: Int) = radioList.value?.get(integer)

    fun playNextRadio() {
        if (hasNext.value == true) {
            radioActions.value = HomeProRadioFragmentActions.NEXT_RADIO
        }
    }

    fun pause() {
        radioActions.value = HomeProRadioFragmentActions.PAUSE
    }

    fun play() {
        radioActions.value = HomeProRadioFragmentActions.PLAY
    }

    fun playPreviousRadio() {
        if (hasPrevious.value == true) {
            radioActions.value = HomeProRadioFragmentActions.PREVIOUS_RADIO
        }
    }
}
