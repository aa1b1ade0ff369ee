/*
 * Passes its arguments to DialogUtils.createInfoDialog and returns the built dialog unshown; the
 * single button shows buttonText and runs onClick.
 */
package app.core.client.ui.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import app.common.ui.DialogUtils

/** A message dialog with a single button. */
object DialogHelper {
    fun createDialog(context: Context, title: String, message: String, onClick: DialogInterface.OnClickListener, buttonText: String): Dialog =
        DialogUtils.createInfoDialog(context, title, message, onClick, buttonText)
}
