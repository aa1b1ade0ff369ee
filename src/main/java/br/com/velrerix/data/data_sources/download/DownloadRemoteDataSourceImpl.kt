/*
 * Forwards the download calls to DownloadService without changing arguments or results. Errors are
 * left for the service and its callers to handle.
 */
package br.com.velrerix.data.data_sources.download

import app.network.download.DownloadApi
import br.com.velrerix.data.network.service.DownloadService

/** The download data from the server. */
class DownloadRemoteDataSourceImpl(private val service: DownloadService) : DownloadApi {

    override suspend fun getDownload(downloadId: Int) = service.getDownload(downloadId)

    /**
     * verifyPlans is required, and planId may be null.
     */
    override suspend fun getDownloadFile(downloadId: Int, verifyPlans: Boolean, planId: Int?) =
        service.getDownloadFile(downloadId, verifyPlans, planId)

    /**
     * search, categories and folderPath are optional filters passed as given.
     */
    override suspend fun getDownloadList(limit: Int, offset: Int, search: String?, categories: String?, folderPath: String?) =
        service.getDownloadList(limit, offset, search, categories, folderPath)

    /**
     * folderId may be null; it is passed through unchanged.
     */
    override suspend fun getDownloadFolderContent(limit: Int, offset: Int, folderId: Int?, categories: String?) =
        service.getDownloadFolderContent(limit, offset, folderId, categories)

    override suspend fun getDownloadCategories(limit: Int?, offset: Int?) = service.getDownloadCategories(limit, offset)

    override suspend fun getDownloadFolderList() = service.getDownloadFolderList()
}
