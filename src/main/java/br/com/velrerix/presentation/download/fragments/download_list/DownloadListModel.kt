package br.com.velrerix.presentation.download.fragments.download_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadStatus
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.download.list.adapter.DownloadItemListener
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement

/** One item of a download list: its download, and the text of its button as its file's status changes. */
class DownloadListModel(val download: Download, private val listener: DownloadItemListener) {
    private val mutableButtonText = MutableLiveData(textOf(download.fileName?.downloadStatus))
    val buttonText: LiveData<Int> = mutableButtonText

    init {
        download.fileName?.updateButtonText = { mutableButtonText.value = textOf(download.fileName?.downloadStatus) }
    }

    fun open() = listener.openDownloadDetail(download)

    /** Asks the screen to download (or open) the file; shows it downloading when it started. */
    fun startDownload() {
        if (listener.startDownloadIfAllowed(download, this) &&
            download.fileName?.downloadStatus == DownloadStatus.AVAILABLE_TO_DOWNLOAD
        ) {
            download.fileName.setDownloadingStatusToDownloading()
            mutableButtonText.value = textOf(DownloadStatus.DOWNLOADING)
        }
    }

    /** Reads the file's status again, as when a download was refused or cancelled. */
    fun resetDownload(downloadFileManagement: DownloadFileManagement) {
        download.fileName?.updateDownloadStatus(downloadFileManagement)
        mutableButtonText.value = textOf(download.fileName?.downloadStatus)
    }

    private fun textOf(status: DownloadStatus?) = when (status) {
        DownloadStatus.ALREADY_DOWNLOADED -> R.string.download_detail_button_text_open
        DownloadStatus.DOWNLOADING -> R.string.download_detail_button_text_downloading
        else -> R.string.download_detail_button_text_download
    }
}
