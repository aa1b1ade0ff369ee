package app.shared.core.presentation.base.dialog

import android.content.Context
import android.content.DialogInterface
import app.common.base.ui.widget.dialog.BaseDialog
import br.com.velrerix.jesuscopy.R

/** A dialog asking the user to confirm or refuse what its title and message describe. */
class ConfirmDialog(context: Context) : BaseDialog(context, R.layout.dialog_confirm) {

    /** Builds a [ConfirmDialog]. */
    class Builder(context: Context?) : BaseDialog.Builder<ConfirmDialog>(context) {

        fun withPositiveButton(confirmText: String, confirm: (DialogInterface, Int) -> Unit) =
            setPositiveButton(confirmText, confirm)

        fun withNegativeButton(cancelText: String, cancel: (DialogInterface, Int) -> Unit) =
            setNegativeButton(cancelText, cancel)

        fun create() = build()

        override fun newDialog() = ConfirmDialog(context)
    }
}
