/*
 * Shows snackbars anchored to the activity's android.R.id.content view, and toasts. Every snackbar
 * entry point resolves its text and ends in the private snackbar builder: errors are tinted with
 * the theme's colorError, and successes use the short duration.
 */
package app.common.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import com.google.android.material.color.MaterialColors
import com.google.android.material.snackbar.Snackbar

/**
 * Short messages to the user: snackbars on the activity's content view, and toasts.
 */
object MessageUtils {

    /**
     * Shows a long snackbar, the same as showMessage with a resource id.
     */
    @JvmStatic
    fun show(activity: Activity, @StringRes messageResId: Int) = showMessage(activity, messageResId)

    @JvmStatic
    fun showMessage(activity: Activity, @StringRes messageResId: Int) =
        showMessage(activity, activity.getString(messageResId))

    @JvmStatic
    fun showMessage(activity: Activity, message: String) =
        snackbar(activity, message, Snackbar.LENGTH_LONG).show()

    /**
     * Same long snackbar as showMessage, with the text shown as given.
     */
    @JvmStatic
    fun showTextMessage(activity: Activity, message: String) = showMessage(activity, message)

    /**
     * Uses the short duration, unlike showMessage's long one, with no color change.
     */
    @JvmStatic
    fun showSuccess(activity: Activity, @StringRes messageResId: Int) =
        snackbar(activity, activity.getString(messageResId), Snackbar.LENGTH_SHORT).show()

    @JvmStatic
    fun showError(activity: Activity, @StringRes messageResId: Int) =
        showError(activity, activity.getString(messageResId))

    @JvmStatic
    fun showError(activity: Activity, message: String) {
        val snackbar = snackbar(activity, message, Snackbar.LENGTH_LONG)
        // The colorError attribute is resolved from the snackbar's view, so the color follows the
        // activity's theme; a theme without that attribute makes getColor throw.
        snackbar.setBackgroundTint(MaterialColors.getColor(snackbar.view, com.google.android.material.R.attr.colorError))
        snackbar.show()
    }

    @JvmStatic
    fun showErrorMessage(activity: Activity, message: String) = showError(activity, message)

    @JvmStatic
    fun showToast(context: Context, message: String) =
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()

    @JvmStatic
    fun showShortToast(context: Context, @StringRes messageResId: Int) =
        Toast.makeText(context, messageResId, Toast.LENGTH_SHORT).show()

    private fun snackbar(activity: Activity, message: String, duration: Int): Snackbar =
        Snackbar.make(activity.findViewById<View>(android.R.id.content), message, duration)
}
