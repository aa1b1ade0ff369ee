package app.client.core.ui.base.intent

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Starts [intent]; with no app to take it, nothing happens. A null or blank [value] starts nothing. */
private fun Activity.startIfAny(value: String?, intent: (String) -> Intent) {
    val text = value?.trim()?.takeIf { it.isNotEmpty() } ?: return
    try {
        startActivity(intent(text))
    } catch (e: ActivityNotFoundException) {
        // no app on the device handles it
    }
}

/** Opens a web address in the browser, adding https:// when it has no scheme. */
class UrlLauncher(private val activity: Activity) {
    fun launch(url: String?) = activity.startIfAny(url) {
        Intent(Intent.ACTION_VIEW, Uri.parse(if (it.startsWith("http")) it else "https://$it"))
    }
}

/** Opens the dialer with the number filled in. */
class PhoneCallLauncher(private val activity: Activity) {
    fun launch(phone: String?) = activity.startIfAny(phone) { Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it")) }
}

/** Opens a WhatsApp chat with the number (digits only, as wa.me expects). */
class WhatsAppLauncher(private val activity: Activity) {
    fun launch(phone: String?) = activity.startIfAny(phone) {
        Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + it.filter(Char::isDigit)))
    }
}
