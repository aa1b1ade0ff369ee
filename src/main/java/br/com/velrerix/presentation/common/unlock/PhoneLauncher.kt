package br.com.velrerix.presentation.common.unlock

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens the dialer with the given number filled in (the blocked-user dialog's phone button); nothing is dialled. */
class PhoneLauncher(private val activity: Activity) {
    fun openPhoneCall(phone: String) {
        val digits = phone.filter { it.isDigit() || it == '+' }
        activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$digits")))
    }
}
