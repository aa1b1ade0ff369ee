package br.com.velrerix.presentation.common.unlock

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Opens the device's mail app with a new message to the given address (the blocked-user dialog's e-mail button). */
class EmailLauncher(private val activity: Activity) {
    fun openEmail(email: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent.createChooser(intent, null))
        }
    }
}
