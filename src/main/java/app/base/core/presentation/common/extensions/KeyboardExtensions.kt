package app.base.core.presentation.common.extensions

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import app.android.common.ui.utils.KeyboardUtils

/** Hides the soft keyboard shown for [view]. */
fun Activity.hideKeyboard(view: View) = KeyboardUtils.hideKeyboard(this, view)

/** Hides the soft keyboard shown for this fragment's view, if the fragment is attached. */
fun Fragment.hideKeyboard() {
    activity?.let { KeyboardUtils.hideKeyboard(it, view) }
}
