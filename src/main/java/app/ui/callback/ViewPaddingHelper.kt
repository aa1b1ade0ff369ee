/*
 * Sets equal left and right padding from dp, converted by UiUtils, and keeps the top and bottom
 * padding.
 */
package app.ui.callback

import android.view.View
import app.common.ui.UiUtils

fun setHorizontalPadding(view: View, dp: Int) {
    val context = view.context
    UiUtils.dpToPx(context, dp).let {
        view.setPadding(it, view.paddingTop, it, view.paddingBottom)
    }
}
