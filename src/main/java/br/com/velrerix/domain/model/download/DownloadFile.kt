package br.com.velrerix.domain.model.download

import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement
import java.io.Serializable

/**
 * A download's file, given by its link or by the name it is kept under (the link's last part): where it stands
 * on this device and what to call when that changes.
 */
class DownloadFile(val uri: String?) : Serializable {
    var downloadStatus: DownloadStatus = DownloadStatus.AVAILABLE_TO_DOWNLOAD

    @Transient
    var updateButtonText: (() -> Unit)? = null

    val name: String get() = uri.orEmpty().substringBefore('?').substringAfterLast('/')

    fun setDownloadingStatusToDownloading() {
        downloadStatus = DownloadStatus.DOWNLOADING
    }

    /** Reads the status from the folder [downloadFileManagement] keeps the files in. */
    fun updateDownloadStatus(downloadFileManagement: DownloadFileManagement) {
        downloadStatus = downloadFileManagement.statusOf(this)
    }
}
