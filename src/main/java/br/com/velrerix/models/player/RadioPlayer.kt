/*
 * Keeps at most one MediaPlayer at a time. Each prepare releases the current player before
 * building a new one through createMediaPlayer, and callbacks from a player that has since been
 * replaced are dropped by comparing it with mediaPlayer. playerStatus is the state observers see:
 * each assignment notifies them in registration order. play and pause act only from the states
 * they accept, and do nothing when no player exists.
 */
package br.com.velrerix.models.player

import android.media.AudioAttributes
import android.media.MediaPlayer

/**
 * Plays the radios of a list over Android's [MediaPlayer], one at a time, and tells its observers each status:
 * [prepareRadio] loads the selected radio (LOADING, then PREPARED or FAIL_PREPARED), [play] and [pause] follow, a
 * change of radio is CHANGED_RADIO and loads the new one, [stop] releases the player (STOPPED).
 */
class RadioPlayer(private val createMediaPlayer: () -> MediaPlayer = { MediaPlayer() }) {

    private val observers = mutableListOf<MediaPlayerObserver>()
    private var mediaPlayer: MediaPlayer? = null

    var radioList: List<Radio> = listOf()
    var selectedRadioPos: Int = 0

    var playerStatus: MediaPlayerStatus = MediaPlayerStatus.FREE
        private set(value) {
            field = value
            // Iterates over a copy, so an observer may register or remove observers while it is
            // being notified.
            observers.toList().forEach { it.onStatusChange(value) }
        }

    val selectedRadio: Radio? get() = radioList.getOrNull(selectedRadioPos)

    fun registerObserver(observer: MediaPlayerObserver) {
        // Ignores duplicates, so a registered observer gets each status once.
        if (observer !in observers) observers.add(observer)
    }

    fun removeObserver(observer: MediaPlayerObserver) {
        observers.remove(observer)
    }

    fun prepareRadio() {
        // Releases the old player first, so an early FAIL_PREPARED return never leaves it running.
        releasePlayer()
        val radio = selectedRadio
        if (radio == null || radio.resource.isBlank()) {
            playerStatus = MediaPlayerStatus.FAIL_PREPARED
            return
        }
        val player = createMediaPlayer()
        mediaPlayer = player
        playerStatus = MediaPlayerStatus.LOADING
        try {
            player.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            )
            // The identity check drops late callbacks from a player that a later prepare or stop
            // has already released.
            player.setOnPreparedListener { if (it === mediaPlayer) playerStatus = MediaPlayerStatus.PREPARED }
            player.setOnErrorListener { failed, _, _ ->
                if (failed === mediaPlayer) failPreparing()
                // Returning true tells MediaPlayer the error is handled, so no completion callback
                // follows it.
                true
            }
            player.setDataSource(radio.resource)
            player.prepareAsync()
        } catch (exception: Exception) {
            failPreparing()
        }
    }

    fun play() {
        val player = mediaPlayer ?: return
        // PLAYING is accepted too, so a repeated play calls start again and notifies PLAYING once
        // more.
        if (playerStatus == MediaPlayerStatus.PREPARED || playerStatus == MediaPlayerStatus.PAUSED ||
            playerStatus == MediaPlayerStatus.PLAYING) {
            player.start()
            playerStatus = MediaPlayerStatus.PLAYING
        }
    }

    fun pause() {
        val player = mediaPlayer ?: return
        if (playerStatus == MediaPlayerStatus.PLAYING) {
            player.pause()
            playerStatus = MediaPlayerStatus.PAUSED
        }
    }

    fun nextRadio() = changeRadio(selectedRadioPos + 1)

    fun previousRadio() = changeRadio(selectedRadioPos - 1)

    fun stop() {
        releasePlayer()
        playerStatus = MediaPlayerStatus.STOPPED
    }

    private fun changeRadio(position: Int) {
        // Out-of-range moves are ignored: at the last radio nextRadio does nothing and does not
        // wrap around.
        if (position !in radioList.indices) return
        selectedRadioPos = position
        playerStatus = MediaPlayerStatus.CHANGED_RADIO
        prepareRadio()
    }

    private fun failPreparing() {
        releasePlayer()
        playerStatus = MediaPlayerStatus.FAIL_PREPARED
        // Observers see FAIL_PREPARED and then FREE, which leaves the player ready for a new
        // prepare.
        playerStatus = MediaPlayerStatus.FREE
    }

    private fun releasePlayer() {
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
