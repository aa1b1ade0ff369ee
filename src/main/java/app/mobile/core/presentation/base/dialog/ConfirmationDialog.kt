package app.mobile.core.presentation.base.dialog

import android.content.Context
import app.common.base.ui.widget.dialog.BaseDialog
import br.com.velrerix.jesuscopy.R

/** A dialog with a title, a message and a positive and a negative button, such as a confirmation of success. */
class ConfirmationDialog(context: Context) : BaseDialog(context, R.layout.dialog_confirm) {

    /** Builds a [ConfirmationDialog]. */
    class Builder(context: Context?) : BaseDialog.Builder<ConfirmationDialog>(context) {
        override fun newDialog() = ConfirmationDialog(context)
    }
}
