/*
 * Posts one auto-cancelling notification that opens HomeActivity with a boolean extra set, taking
 * its title and body from the chosen NotificationType. showNotification registers the channel
 * first, then builds a PendingIntent and a NotificationCompat builder on that channel's id, and
 * finally posts the notification. The channel name, description and id all come from string
 * resources, so the channel and the builder always agree on the id.
 */
package br.com.velrerix.presentation.feeling.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import app.common.ui.DrawableHelper

import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.jesuscopy.R

class FeelingNotificationManager(private val context: Context) {

    companion object {
        /**
         * Every post uses this id with no tag, so a new post replaces any earlier one still
         * showing and at most one of these notifications is visible.
         */
        const val NOTIFICATION_ID = 1005
    }

    fun createChannel(context: Context) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = context.getString(R.string.feeling_notification_channel_name)
            val description = context.getString(R.string.feeling_notification_channel_description)
            val id = context.getString(R.string.feeling_notification_channel_id)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(id, name, importance)
            channel.description = description

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager = context.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun showNotification(notificationType: NotificationType) {
        // Runs on each call so the channel exists on API 26+ before notify. Registering an id that
        // already exists does not add a second channel.
        createChannel(context)

        val intent = Intent(context, HomeActivity::class.java).apply {
            putExtra("br.com.velrerix.presentation.feeling.bundle_feeling_notification", true)
        }

        // Request code 0 with FLAG_UPDATE_CURRENT makes each call reuse the same PendingIntent and
        // replace its extras. FLAG_IMMUTABLE stops the receiving side from changing the intent.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val drawable = DrawableHelper.getDrawable(context.applicationContext, R.drawable.ic_onesignal_large_icon_default)

        // This channel id must match the one registered in createChannel, which is why both read
        // the same string resource.
        val builder = NotificationCompat.Builder(context.applicationContext, context.getString(R.string.feeling_notification_channel_id))
            .setContentTitle(context.getString(notificationType.titleResourceId))
            .setContentText(context.getText(notificationType.contentResourceId))
            .setSmallIcon(R.drawable.ic_stat_onesignal_default)
            .setLargeIcon(drawable.toBitmap())
            .setColor(ContextCompat.getColor(context.applicationContext, R.color.secondary))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)

        with(NotificationManagerCompat.from(context.applicationContext)) {
            // notificationId is a unique int for each notification that you must define
            notify(NOTIFICATION_ID, builder.build())
        }
    }

    /**
     * Only the two texts differ between types; the channel, icons, intent and notification id are
     * the same for all of them.
     */
    enum class NotificationType(@StringRes val titleResourceId: Int, @StringRes val contentResourceId: Int) {
        COMMON(R.string.feeling_notification_title, R.string.feeling_notification_description),
        REMEMBER(R.string.feeling_notification_title_remember, R.string.feeling_notification_description_remember),
        BLACK_LIST(R.string.feeling_notification_title_black_list, R.string.feeling_notification_description_black_list),
    }
}
