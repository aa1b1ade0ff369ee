package app.android.common.ui.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Hides the soft keyboard. */
object KeyboardUtils {

    /** Hides the keyboard shown for [view], or for the focused view of [activity] when [view] is null. */
    fun hideKeyboard(activity: Activity, view: View?) {
        val target = view ?: activity.currentFocus ?: activity.window.decorView
        val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(target.windowToken, 0)
    }

    fun hide(activity: Activity) = hideKeyboard(activity, null)
}
