/*
 * Static helpers that show or hide views and turn them on or off.
 */
package app.shared.core.presentation.base.extensions

import android.view.View
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show

/**
 * Visibility and enabled state of views.
 */
object ViewUtils {

    /**
     * Forwards to the library's hide extension.
     */
    fun hide(view: View) = view.hide()

    fun show(view: View) = view.show()

    /**
     * An enabled view takes touches and clicks again.
     */
    fun enable(view: View) {
        view.isEnabled = true
    }

    /**
     * A disabled view stays visible but ignores input.
     */
    fun disable(view: View) {
        view.isEnabled = false
    }
}
