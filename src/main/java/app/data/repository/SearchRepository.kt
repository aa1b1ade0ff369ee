/*
 * Exposes search entries per SearchType as LiveData lists of SearchEntity, with suspend calls that
 * delete one entry or clear the history.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import br.com.velrerix.domain.model.search.SearchType
import app.model.search.SearchEntity

interface SearchRepository {

    fun observeSearchResults(searchType: SearchType): LiveData<List<SearchEntity>>

    suspend fun deleteSearchEntry(searchEntry: SearchEntity)

    suspend fun clearSearchHistory()

}
