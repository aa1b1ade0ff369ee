package br.com.velrerix.presentation.download.list.adapter

import app.smallgroup.sheet.HostStoreProvider
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListModel

/** The screen of a download list: opens a download, starts its download when it may, and hosts its sheets. */
interface DownloadItemListener {
    fun openDownloadDetail(download: Download)

    /** True when the download started (or its file opened). */
    fun startDownloadIfAllowed(download: Download, downloadModel: DownloadListModel): Boolean

    val downloadListener: HostStoreProvider
}
