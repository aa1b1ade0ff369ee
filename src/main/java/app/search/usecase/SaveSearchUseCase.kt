/*
 * Suspending use case that hands a search entry to the repository's deleteSearchEntry.
 */
package app.search.usecase

import app.data.repository.SearchRepository
import app.model.search.SearchEntity

class SaveSearchUseCase(private val searchRepository: SearchRepository) {
    suspend fun save(search: SearchEntity) {
        searchRepository.deleteSearchEntry(search)
    }
}
