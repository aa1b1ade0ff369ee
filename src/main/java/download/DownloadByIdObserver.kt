/*
 * Returns the repository's getDownload result for one download id, adding no logic.
 */
package download

import app.data.repository.DownloadRepository

class DownloadByIdObserver(private val repository: DownloadRepository) {
    fun observeDownloadById(id: Int) = repository.getDownload(id)
}
