package app.shared.core.presentation.base.extensions

import androidx.fragment.app.Fragment
import app.base.core.presentation.common.extensions.hideKeyboard

/** Drops the input the screen was waiting on while it works: the focused field lets go and the keyboard closes. */
fun Fragment.cancelPendingRequests() {
    view?.findFocus()?.clearFocus()
    hideKeyboard()
}
