package br.com.velrerix.models.player

/** Where the radio player stands. */
enum class MediaPlayerStatus {
    FREE,
    LOADING,
    PREPARED,
    PLAYING,
    PAUSED,
    STOPPED,
    CHANGED_RADIO,
    FAIL_PREPARED,
    ENDED
}

/** Told each change of the player's status. */
interface MediaPlayerObserver {
    fun onStatusChange(status: MediaPlayerStatus)
}
