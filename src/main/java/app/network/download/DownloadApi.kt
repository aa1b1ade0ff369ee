/*
 * Declares suspending calls for downloads: fetching one download or its file, paged and filtered
 * download lists, one folder's contents, download categories and the full folder list.
 */
package app.network.download

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.download.DownloadCategoryResponse
import br.com.velrerix.data.network.model.download.DownloadFolderContentResponse
import br.com.velrerix.data.network.model.download.DownloadFolderResponse
import br.com.velrerix.data.network.model.download.DownloadResponse

interface DownloadApi {

    suspend fun getDownload(
        downloadId: Int
    ): DownloadResponse

    /**
     * Returns a DownloadResponse like getDownload, but also takes a required verifyPlans flag and
     * an optional planId.
     */
    suspend fun getDownloadFile(
        downloadId: Int,
        verifyPlans: Boolean,
        planId: Int?
    ): DownloadResponse

    suspend fun getDownloadList(
        limit: Int,
        offset: Int,
        search: String?,
        categories: String?,
        folderPath: String?
    ): PagedListResponse<DownloadResponse>

    suspend fun getDownloadFolderContent(
        limit: Int,
        offset: Int,
        folderId: Int?,
        categories: String?
    ): DownloadFolderContentResponse

    suspend fun getDownloadCategories(
        limit: Int?,
        offset: Int?
    ): PagedListResponse<DownloadCategoryResponse>

    /**
     * Returns a plain List rather than a PagedListResponse, and takes no limit or offset.
     */
    suspend fun getDownloadFolderList(): List<DownloadFolderResponse>

}
