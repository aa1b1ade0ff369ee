package br.com.velrerix.presentation.deeplink.handler

import android.app.Activity
import android.net.Uri
import android.view.View
import app.mobile.client.ui.payment.links.PaymentDeepLinkHandler

/**
 * The drawer home's deep links: a payment link does what the menu button does, as on the tabbed home
 * ([PaymentDeepLinkHandler]); [handle] says whether the link was one of them.
 */
class DeepLinkHandler(
    private val activity: Activity,
    private val uri: Uri?,
    private val menuClickListener: View.OnClickListener
) {
    fun handle(): Boolean = PaymentDeepLinkHandler(activity, uri, menuClickListener).handle()
}
