/*
 * Passes every call straight to SearchTableDao with no logic of its own, so filtering, ordering
 * and what happens on a duplicate insert all depend on the dao.
 */
package app.search

import androidx.lifecycle.LiveData
import app.data.local.model.SearchHistoryItem
import app.data.local.SearchTableDao

class SearchHistoryRepositoryImpl(
    private val dao: SearchTableDao
): SearchHistoryRepository {

    override fun getSearchHistory(searchType: String): LiveData<List<SearchHistoryItem>> {
        return dao.getBySearchType(searchType)
    }

    /**
     * Takes no search type, unlike getSearchHistory, so it cannot target a single type.
     */
    override suspend fun clearSearchHistory() {
        dao.clear()
    }

    override suspend fun insertSearchHistory(searchHistoryItem: SearchHistoryItem) {
        dao.insert(searchHistoryItem)
    }

}
