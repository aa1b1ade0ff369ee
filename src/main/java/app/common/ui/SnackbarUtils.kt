/*
 * Companion helpers show a Snackbar from a string resource or a plain string. Every snackbar gets
 * the secondary background colour and the on_secondary text colour. The public methods only choose
 * the duration and then hand off to one of two private builders. showMessage and showText use
 * LENGTH_LONG, while showMessageWithAction and showTextWithDefaults use LENGTH_SHORT.
 */
package app.common.ui

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import br.com.velrerix.jesuscopy.R
import com.google.android.material.snackbar.Snackbar

class SnackbarUtils {
    companion object SnackbarDisplay {

        fun showMessage(context: Context, view: View, @StringRes mesageResId: Int) {
            showMessageWithDuration(context, view, mesageResId, Snackbar.LENGTH_LONG)
        }

        fun showText(context: Context, view: View, text: String) {
            showTextWithDuration(context, view, text, Snackbar.LENGTH_LONG)
        }

        fun showMessageWithAction(context: Context, view: View, @StringRes messageResId: Int, callback: SnackbarCallback? = null) {
            showMessageWithDuration(context, view, messageResId, Snackbar.LENGTH_SHORT, callback)
        }

        fun showTextWithDefaults(context: Context, view: View, text: String) {
            showTextWithDuration(context, view, text, Snackbar.LENGTH_SHORT)
        }

        /**
         * The context is used only to resolve the two colours. The view is the anchor
         * Snackbar.make uses to find a parent.
         */
        private fun showMessageWithDuration(context: Context, view: View, @StringRes messageResId: Int, duration: Int, callback: SnackbarCallback? = null) {
            val snackbar = Snackbar.make(view, messageResId, duration)
            snackbar.setBackgroundTint(ContextCompat.getColor(context, R.color.secondary))
            snackbar.setTextColor(ContextCompat.getColor(context, R.color.on_secondary))
            // An OK action button appears only when a callback is passed. Of the public methods,
            // only showMessageWithAction can supply one, and its callback defaults to null.
            callback?.let {
                snackbar.setAction(android.R.string.ok) { callback.onAction() }
            }
            snackbar.show()
        }

        private fun showTextWithDuration(context: Context, view: View, message: String, duration: Int, callback: SnackbarCallback? = null) {
            val snackbar = Snackbar.make(view, message, duration)
            snackbar.setBackgroundTint(ContextCompat.getColor(context, R.color.secondary))
            snackbar.setTextColor(ContextCompat.getColor(context, R.color.on_secondary))
            callback?.let {
                snackbar.setAction(android.R.string.ok) { callback.onAction() }
            }
            snackbar.show()
        }
    }

    /**
     * A concrete class, not an interface. Its onAction returns 0 and does nothing else, and the
     * snackbar action discards that result.
     */
    class SnackbarCallback {

        fun onAction(): Int = 0
    }
}
