package br.com.velrerix.presentation.utils.management.listener

import br.com.velrerix.presentation.common.ui.download.DownloadLimitListener

/**
 * A screen that downloads through a [br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement]:
 * told when its file management is set up and again when a download of it ends, to show where its files stand.
 * It is also the listener of the download limit sheet it opens.
 */
interface DownloadFileManagementListener : DownloadLimitListener {
    fun attachFileManagement()

    fun reattachFileManagement()
}
