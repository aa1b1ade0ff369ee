/*
 * The three functions do the same thing: copy and copyToClipboard pass straight to copyText.
 */
package br.com.velrerix.ui.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Copies texts to the system clipboard. */
object ClipboardUtils {

    fun copyText(context: Context?, label: String, text: String?) {
        if (text == null) return
        // A null context, or a service that is not a ClipboardManager, returns without copying; a
        // null text has already returned above.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    fun copy(context: Context?, label: String, text: String?) = copyText(context, label, text)

    fun copyToClipboard(context: Context?, label: String, text: String?) = copyText(context, label, text)
}
