/*
 * Runs a RadioPlayer inside a service that screens both start and bind to. onStartCommand puts the
 * service in the foreground with a notification. The player reports status changes to the observer
 * registered in onCreate, and each change replaces that notification under the same id. The
 * notification's stop action sends an intent back here, which stops the player and the service.
 * onDestroy removes the observer, stops the player and clears the static running flag that other
 * code reads.
 */
package br.com.velrerix.presentation.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.player.MediaPlayerObserver
import br.com.velrerix.models.player.MediaPlayerStatus
import br.com.velrerix.models.player.RadioPlayer

/**
 * Keeps the home's radio playing while the app is in the background: a foreground service holding the
 * [RadioPlayer], with a notification that shows the radio and stops it. Screens bind to it through [LocalBinder].
 */
class RadioPlayerService : Service(), MediaPlayerObserver {

    /**
     * Hands bound clients this service instance itself, so they reach the player through
     * getRadioPlayer; a plain Binder like this works only within the same process.
     */
    inner class LocalBinder : Binder() {
        fun getPlayer(): RadioPlayerService = this@RadioPlayerService
    }

    private val binder = LocalBinder()
    /**
     * The player lives as long as this service instance, so a service created again starts with a
     * new player.
     */
    private val radioPlayer = RadioPlayer()

    fun getRadioPlayer(): RadioPlayer = radioPlayer

    override fun onCreate() {
        super.onCreate()
        isServiceRunning = true
        radioPlayer.registerObserver(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The stop action comes from the notification's own PendingIntent; checking it before
        // startForeground keeps a stop tap from posting the notification again.
        if (intent?.action == ACTION_STOP) {
            radioPlayer.stop()
            stopSelf()
            // START_NOT_STICKY: if the system kills the process, the service is not recreated, so
            // the radio does not come back on by itself.
            return START_NOT_STICKY
        }
        startForeground(NOTIFICATION_ID, buildNotification())
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStatusChange(status: MediaPlayerStatus) {
        // STOPPED is skipped so a stop, such as the notification's action, does not post the
        // notification again; the flag keeps updates out while no service is running.
        if (status != MediaPlayerStatus.STOPPED && isServiceRunning) {
            getSystemService(NotificationManager::class.java)?.notify(NOTIFICATION_ID, buildNotification())
        }
    }

    override fun onDestroy() {
        radioPlayer.removeObserver(this)
        radioPlayer.stop()
        isServiceRunning = false
        stopForeground(true)
        super.onDestroy()
    }

    /**
     * Title falls back to the generic radio title when no radio is selected; text and ongoing
     * follow PLAYING, so a paused radio's notification can be swiped away; the channel is created
     * right after building, before startForeground or notify posts it.
     */
    private fun buildNotification() = NotificationCompat.Builder(this, CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_play)
        .setContentTitle(radioPlayer.selectedRadio?.title ?: getString(R.string.radio_player_title))
        .setContentText(getString(if (radioPlayer.playerStatus == MediaPlayerStatus.PLAYING) R.string.radio_player_playing else R.string.radio_player_paused))
        .setOngoing(radioPlayer.playerStatus == MediaPlayerStatus.PLAYING)
        .addAction(
            R.drawable.ic_close_svg, getString(R.string.radio_player_stop),
            PendingIntent.getService(this, 0, Intent(this, RadioPlayerService::class.java).setAction(ACTION_STOP), PendingIntent.FLAG_IMMUTABLE)
        )
        .build()
        .also { createChannel() }

    private fun createChannel() {
        // Notification channels exist only from Android O on; creating one again with the same id
        // does not make a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, getString(R.string.radio_player_title), NotificationManager.IMPORTANCE_LOW)
            )
        }
    }

    companion object {
        private const val CHANNEL_ID = "br.com.velrerix.radio"
        private const val NOTIFICATION_ID = 1
        private const val ACTION_STOP = "br.com.velrerix.radio.STOP"

        /**
         * Static so Java code can read it; the private setter leaves only this service to change
         * it.
         */
        @JvmStatic
        var isServiceRunning = false
            private set
    }
}
