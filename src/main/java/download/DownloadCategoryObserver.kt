/*
 * Returns the repository's download categories, passing the optional page and page size through
 * unchanged.
 */
package download

import app.data.repository.DownloadRepository

class DownloadCategoryObserver(private val repository: DownloadRepository) {
    fun observeDownloadCategories(page: Int?, pageSize: Int?) = repository.getDownloadCategories(page, pageSize)
}
