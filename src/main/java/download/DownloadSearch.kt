/*
 * Forwards paging, an optional query, id filter and sort key unchanged to the repository's
 * downloads page lookup.
 */
package download

import app.data.repository.DownloadRepository

class DownloadSearch(private val repository: DownloadRepository) {
    fun searchDownloads(page: Int, pageSize: Int, query: String?, ids: List<Int>?, sortBy: String?) = repository.getDownloadsPage(page, pageSize, query, ids, sortBy)
}
