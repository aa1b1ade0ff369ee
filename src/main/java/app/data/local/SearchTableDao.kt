package app.data.local

import androidx.lifecycle.LiveData
import app.data.local.model.SearchHistoryItem

interface SearchTableDao {
    fun getBySearchType(searchType: String): LiveData<List<SearchHistoryItem>>

    /**
     * Accepts any number of items, including none.
     */
    fun insert(vararg items: SearchHistoryItem)

    fun clear()
}
