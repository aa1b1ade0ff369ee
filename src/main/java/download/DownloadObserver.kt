/*
 * Forwards the id, forced-update flag and optional category id (null by default) to the
 * repository's detail lookup.
 */
package download

import app.data.repository.DownloadRepository

class DownloadObserver(private val repository: DownloadRepository) {
    fun observeDownload(id: Int, forcedUpdate: Boolean, categoryId: Int? = null) = repository.getDownloadDetail(id, forcedUpdate, categoryId)
}
