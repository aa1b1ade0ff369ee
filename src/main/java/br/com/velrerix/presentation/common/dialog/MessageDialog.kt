/*
 * Configures a message dialog through a builder: the setters only store values, and build applies
 * the stored flags and listeners to the dialog returned by the base build.
 */
package br.com.velrerix.presentation.common.dialog

import android.content.Context
import android.view.View
import app.common.base.ui.widget.dialog.BaseDialog
import br.com.velrerix.jesuscopy.R

/** A dialog showing a title and message, an optional success mark, a close button and a positive button. */
class MessageDialog(context: Context) : BaseDialog(context, R.layout.dialog_message) {

    /** Builds a [MessageDialog], cancelable unless [cancelable] or [setCancelable] says otherwise. */
    class Builder(context: Context?, cancelable: Boolean = true) : BaseDialog.Builder<MessageDialog>(context) {
        private var success = false
        /**
         * Outside taps are only changed when this is true; otherwise the dialog keeps its own
         * setting.
         */
        private var canceledOnTouchOutside = false
        private var onClose: (() -> Unit)? = null

        init {
            setCancelable(cancelable)
        }

        fun withMessage(message: String) = apply { this.message = message }

        fun setTitleAndMessage(title: String, message: String) = apply {
            this.title = title
            this.message = message
        }

        fun setSuccess(success: Boolean) = apply { this.success = success }

        fun setCanceledOnTouchOutside(cancel: Boolean) = apply { canceledOnTouchOutside = cancel }

        fun setOnClose(onClose: () -> Unit) = apply { this.onClose = onClose }

        fun setOnCloseListener(onClose: () -> Unit) = setOnClose(onClose)

        override fun newDialog() = MessageDialog(context)

        override fun build() = super.build().also { dialog ->
            if (canceledOnTouchOutside) dialog.setCanceledOnTouchOutside(true)
            dialog.findViewById<View>(R.id.dialog_success_icon).visibility =
                if (success) View.VISIBLE else View.GONE
            // The close button cancels rather than dismisses, so it goes through the cancel
            // listener below and runs onClose, the same as a back press when the dialog is
            // cancelable.
            dialog.findViewById<View>(R.id.dialog_close).setOnClickListener { dialog.cancel() }
            // onClose runs on any cancel, and not when the dialog is only dismissed.
            dialog.setOnCancelListener { onClose?.invoke() }
        }
    }
}
