package br.com.velrerix.presentation.common.dialog

/** Any of the app's dialogs, as a screen holding the one it shows. */
typealias AppDialog = app.common.base.ui.widget.dialog.BaseDialog
