/*
 * Builds the dialog without showing it, so the caller must show it. A null notificationInfo gives
 * a dialog with no title or message, only the OK button, which just dismisses it.
 */
package shared.app.common.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.Notification

/** A dialog with a notification's title and text, and a button to its link when it has one. */
class NotificationDialogBuilder(private val activity: Activity, private val notification: Notification) {

    fun build(): Dialog {
        val info = notification.notificationInfo
        val builder = AlertDialog.Builder(activity)
            .setTitle(info?.title)
            .setMessage(info?.content)
            .setNegativeButton(R.string.ok, null)
        val link = info?.redirectUrl
        // Blank links count as none, so the open button appears only for a non-blank redirectUrl,
        // which is parsed as given and opened by whichever app handles ACTION_VIEW.
        if (!link.isNullOrBlank()) {
            builder.setPositiveButton(R.string.notification_button_open) { _, _ ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
        }
        return builder.create()
    }
}
