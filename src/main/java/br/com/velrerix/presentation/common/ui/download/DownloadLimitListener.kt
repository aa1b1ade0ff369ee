package br.com.velrerix.presentation.common.ui.download

/** Told when the download limit sheet is closed without a plan or with one chosen. */
interface DownloadLimitListener {
    fun onDownloadLimitCancel() {}

    fun onDownloadLimitAccept() {}

    fun onLimitCancel() = onDownloadLimitCancel()

    fun onLimitConfirm() = onDownloadLimitAccept()
}
