package app.mobile.core.presentation.base.dialog

import app.common.base.ui.widget.dialog.BaseDialog

/** Any of the dialogs of the user unlock flow (blocked, processing, success, error). */
typealias UnlockDialog = BaseDialog
