package app.base.core.presentation.common.extensions

import android.view.View

/** Hides this view but keeps its space. */
fun View.invisible() {
    visibility = View.INVISIBLE
}
