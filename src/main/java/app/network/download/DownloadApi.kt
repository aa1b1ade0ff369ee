package app.network.download

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.download.DownloadCategoryResponse
import br.com.velrerix.data.network.model.download.DownloadFolderContentResponse
import br.com.velrerix.data.network.model.download.DownloadFolderResponse
import br.com.velrerix.data.network.model.download.DownloadResponse

/**
 * Reads return nullable results, but getDownloadFolderList returns a plain non-null List without
 * paging.
 */
interface DownloadApi {

    /**
     * Nullable result; getDownloadFile takes the same id plus md5 and optional imageSize.
     */
    suspend fun getDownload(
        downloadId: Int
    ): DownloadResponse?

    suspend fun getDownloadFile(
        downloadId: Int,
        md5: Boolean,
        imageSize: Int?
    ): DownloadResponse?

    suspend fun getDownloadList(
        page: Int,
        pageSize: Int,
        search: String?,
        ordering: String?,
        filter: String?
    ): PagedListResponse<DownloadResponse>?

    suspend fun getDownloadFolderContent(
        folderId: Int,
        page: Int,
        imageSize: Int?,
        ordering: String?
    ): DownloadFolderContentResponse?

    suspend fun getDownloadCategories(
        page: Int?,
        pageSize: Int?
    ): PagedListResponse<DownloadCategoryResponse>?

    suspend fun getDownloadFolderList(): List<DownloadFolderResponse>

}
