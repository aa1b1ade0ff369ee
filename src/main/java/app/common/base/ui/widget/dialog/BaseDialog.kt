/*
 * Gives the app's dialogs a shared shape: each dialog drops its window title and sets its layout
 * when constructed. A Builder gathers the title, the message, two optional buttons and
 * cancelability, then build creates the concrete dialog through newDialog and copies each value
 * into views with fixed ids. Views missing from a layout are skipped, and empty texts hide their
 * view, so one Builder serves layouts with or without a title, message or buttons.
 */
package app.common.base.ui.widget.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import br.com.velrerix.jesuscopy.R

/** Base of the app's dialogs: a dialog without a window title showing [layout], filled by its [Builder]. */
abstract class BaseDialog(context: Context, @LayoutRes layout: Int) : Dialog(context) {

    /**
     * requestWindowFeature has to run before setContentView, because Android throws when a window
     * feature is requested after content is added.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layout)
    }

    /** Collects the title, message, buttons and cancelability of a dialog, then [build]s it. */
    abstract class Builder<D : BaseDialog>(context: Context?) {
        /**
         * A null context fails here with IllegalArgumentException when the Builder is created, not
         * later in build.
         */
        protected val context: Context = requireNotNull(context)
        protected var title: CharSequence? = null
        protected var message: CharSequence? = null
        private var cancelable = true
        private var positiveText: CharSequence? = null
        private var positiveListener: ((DialogInterface, Int) -> Unit)? = null
        private var negativeText: CharSequence? = null
        private var negativeListener: ((DialogInterface, Int) -> Unit)? = null

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun isCancelable(cancelable: Boolean) = setCancelable(cancelable)

        /**
         * Resolves both strings at once with the Builder's context; a later call overwrites both
         * the title and the message.
         */
        fun withTitleAndMessage(@StringRes titleResId: Int, @StringRes messageResId: Int) = apply {
            title = context.getString(titleResId)
            message = context.getString(messageResId)
        }

        fun setTitleAndMessage(@StringRes titleResId: Int, @StringRes messageResId: Int) =
            withTitleAndMessage(titleResId, messageResId)

        fun setTitleAndSubtitle(@StringRes titleResId: Int, @StringRes subtitleResId: Int) =
            withTitleAndMessage(titleResId, subtitleResId)

        fun setPositiveButton(text: String, listener: (DialogInterface, Int) -> Unit) = apply {
            positiveText = text
            positiveListener = listener
        }

        fun setNegativeButton(text: String, listener: (DialogInterface, Int) -> Unit) = apply {
            negativeText = text
            negativeListener = listener
        }

        protected abstract fun newDialog(): D

        /**
         * Each call makes a fresh dialog from newDialog and copies the Builder's current values
         * into it, so calling it twice gives two separate dialogs.
         */
        open fun build(): D = newDialog().also { dialog ->
            dialog.setCancelable(cancelable)
            dialog.showText(R.id.dialog_title, title)
            dialog.showText(R.id.dialog_message, message)
            dialog.showButton(R.id.dialog_positive, positiveText, DialogInterface.BUTTON_POSITIVE, positiveListener)
            dialog.showButton(R.id.dialog_negative, negativeText, DialogInterface.BUTTON_NEGATIVE, negativeListener)
        }
    }
}

private fun Dialog.showText(@IdRes id: Int, text: CharSequence?) {
    findViewById<TextView?>(id)?.apply {
        this.text = text
        // A null or empty text hides the view; for example, a dialog built without
        // setPositiveButton shows no positive button.
        visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}

private fun Dialog.showButton(
    @IdRes id: Int,
    text: CharSequence?,
    which: Int,
    listener: ((DialogInterface, Int) -> Unit)?
) {
    showText(id, text)
    // A click calls the listener with this dialog and which (BUTTON_POSITIVE or BUTTON_NEGATIVE).
    // Nothing here dismisses the dialog, so a listener that should close it calls dismiss itself.
    findViewById<View?>(id)?.setOnClickListener { listener?.invoke(this, which) }
}
