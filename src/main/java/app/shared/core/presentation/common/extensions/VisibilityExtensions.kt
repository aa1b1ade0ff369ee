package app.shared.core.presentation.common.extensions

import android.view.View

/** Shows the view. */
fun View.makeVisible() {
    visibility = View.VISIBLE
}

/** Hides the view but keeps its room in the layout (INVISIBLE). */
fun View.makeInvisible() {
    visibility = View.INVISIBLE
}
