package app.mobile.client.ui.payment.links

import android.app.Activity
import android.net.Uri
import android.view.View

/** A payment deep link (app://com.example.app.payment, the form of DeepLinkBuilder's links) opens what the "more" button opens. */
class PaymentDeepLinkHandler(
    private val activity: Activity,
    private val uri: Uri?,
    private val onMoreClickListener: View.OnClickListener
) {
    fun handle(): Boolean {
        if (uri?.host != "com.example.app.payment") return false
        onMoreClickListener.onClick(activity.window.decorView)
        return true
    }
}
