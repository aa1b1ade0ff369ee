/*
 * Backs search history with a local source and converts between table rows and search entities in
 * both directions.
 */
package app.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.data.local.model.SearchHistoryItem
import app.data.repository.SearchRepository
import app.shared.core.common.mapper.CollectionMapper
import app.core.mapper.Mapper
import app.model.search.SearchEntity
import app.search.SearchHistoryRepository
import br.com.velrerix.domain.model.search.SearchType

class SearchRepositoryImpl(
    val searchLocalDataSource: SearchHistoryRepository,
    val searchTableToEntityListMapper: CollectionMapper<SearchHistoryItem, SearchEntity>,
    val searchToTableMapper: Mapper<SearchEntity, SearchHistoryItem>
) : SearchRepository {

    /**
     * The enum constant's name is the key passed to the source. Transformations.map runs the list
     * mapper on the main thread each time the source emits, so the mapping should stay cheap.
     */
    override fun observeSearchResults(searchType: SearchType): LiveData<List<SearchEntity>> {
        return Transformations.map(searchLocalDataSource.getSearchHistory(searchType.name)) {
            searchTableToEntityListMapper.map(it)
        }
    }

    /**
     * Forwards to the local source and does no mapping.
     */
    override suspend fun clearSearchHistory() {
        searchLocalDataSource.clearSearchHistory()
    }

    override suspend fun deleteSearchEntry(entry: SearchEntity) {
        return searchLocalDataSource.insertSearchHistory(searchToTableMapper.map(entry))
    }
}
