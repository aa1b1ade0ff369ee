package app.mobile.client.ui.payment.links

import android.app.Activity
import android.net.Uri
import android.view.View

/** A payment deep link (a link whose path starts with "payment") opens what the "more" button opens. */
class PaymentDeepLinkHandler(
    private val activity: Activity,
    private val uri: Uri?,
    private val onMoreClickListener: View.OnClickListener
) {
    fun handle(): Boolean {
        if (uri?.pathSegments?.firstOrNull() != "payment") return false
        onMoreClickListener.onClick(activity.window.decorView)
        return true
    }
}
