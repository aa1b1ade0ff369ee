/*
 * Returns the repository's LiveData of search entries for the given SearchType. Nothing is cached
 * or transformed, and each call asks the repository again.
 */
package app.search.usecase

import androidx.lifecycle.LiveData
import app.data.repository.SearchRepository
import app.model.search.SearchEntity
import br.com.velrerix.domain.model.search.SearchType

class SearchResultsUseCase(private val searchRepository: SearchRepository) {
    fun getSearchResults(searchType: SearchType): LiveData<List<SearchEntity>> = searchRepository.observeSearchResults(searchType)
}
