/*
 * Passes paging, an optional last-check timestamp and an optional id filter straight to the
 * repository's download progress query.
 */
package download

import app.data.repository.DownloadRepository

class DownloadRecordObserver(private val repository: DownloadRepository) {

    fun observeDownloadRecords(page: Int, pageSize: Int, lastCheck: Long?, ids: List<Int>?) =
        repository.getDownloadProgress(page, pageSize, lastCheck, ids)
}
