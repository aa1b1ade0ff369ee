/*
 * Holds display state for one download's detail screen: text drawn from the wrapped Download and a
 * LiveData button label tied to the file's download status. The init block registers
 * updateButtonText as a callback on the file, so status changes made elsewhere refresh the label.
 * startDownload and refreshDownloadStatus change the status, then recompute the label directly.
 */
package br.com.velrerix.presentation.download.pages.download_detail

import androidx.lifecycle.MutableLiveData
import app.download.filter.DownloadFilter
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadStatus
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement

class DownloadDetailModel(
    val download: Download,
    private val downloadDetailModelListener: DownloadFilter
) {

    val buttonText = MutableLiveData(R.string.download_detail_button_text_download)

    val title
        get() = download.title

    val description
        get() = download.description

    val statusCodes
        get() = "4,5"

    val categoriesText
        get() = download.categories?.joinToString(", ") { it.title.orEmpty() }

    fun updateButtonText() {
        // A null fileName, or any status besides these two, falls back to the download label.
        buttonText.value =
            when (download.fileName?.downloadStatus) {
                DownloadStatus.ALREADY_DOWNLOADED -> R.string.download_detail_button_text_open
                DownloadStatus.DOWNLOADING -> R.string.download_detail_button_text_downloading
                else -> R.string.download_detail_button_text_download
            }
    }

    init {
        download.fileName?.updateButtonText = ::updateButtonText
    }

    fun startDownload() {
        // When the filter rejects the download, neither the status nor the label changes.
        if (downloadDetailModelListener.accept(download)) {
            download.fileName?.setDownloadingStatusToDownloading()
            updateButtonText()
        }
    }

    fun refreshDownloadStatus(downloadFileManagement: DownloadFileManagement) {
        download.fileName?.updateDownloadStatus(downloadFileManagement)
        updateButtonText()
    }

}
