package app.shared.core.presentation.base.dialog

import android.content.Context
import app.common.base.ui.widget.dialog.BaseDialog
import br.com.velrerix.jesuscopy.R

/** A dialog showing a title and message under a progress indicator while a request runs. */
class RequestDialog(context: Context) : BaseDialog(context, R.layout.dialog_request) {

    /** Builds a [RequestDialog]. */
    class Builder(context: Context?) : BaseDialog.Builder<RequestDialog>(context) {
        override fun newDialog() = RequestDialog(context)
    }
}
