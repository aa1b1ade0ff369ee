/*
 * Declares Download access as Flows: paged download and category lists, single downloads, and
 * folder contents narrowed by folder and category ids.
 */
package app.data.repository

import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadCategory
import app.model.paging.Page
import br.com.velrerix.domain.model.download.DownloadFolderContent
import kotlinx.coroutines.flow.Flow

interface DownloadRepository {

    /**
     * Pages by page number and size rather than offset, and query, matches and lang are optional.
     */
    fun getDownloadsPage(page: Int, pageSize: Int, query: String?, matches: List<Int>?, lang: String?): Flow<Page<Download>>

    fun getDownloadDetail(downloadId: Int, forceRefresh: Boolean, categoryId: Int?): Flow<Download>

    fun getDownload(downloadId: Int): Flow<Download>

    fun getDownloadCategories(page: Int?, pageSize: Int?): Flow<Page<DownloadCategory>>

    fun getDownloadProgress(page: Int, pageSize: Int, folderId: Long?, categories: List<Int>?): Flow<DownloadFolderContent>
}
