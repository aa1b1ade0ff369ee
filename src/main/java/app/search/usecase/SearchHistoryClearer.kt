/*
 * Clears search history through SearchRepository. It must be called from a coroutine.
 */
package app.search.usecase

import app.data.repository.SearchRepository

class SearchHistoryClearer(private val searchRepository: SearchRepository) {
    suspend fun clear() {
        searchRepository.clearSearchHistory()
    }
}
