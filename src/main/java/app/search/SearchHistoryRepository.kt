/*
 * Exposes search history for each search type as observable LiveData, plus suspending calls that
 * clear the history or add one item.
 */
package app.search

import androidx.lifecycle.LiveData
import app.data.local.model.SearchHistoryItem

interface SearchHistoryRepository {

    fun getSearchHistory(searchType: String): LiveData<List<SearchHistoryItem>>

    suspend fun clearSearchHistory()

    suspend fun insertSearchHistory(searchHistoryItem: SearchHistoryItem)

}
