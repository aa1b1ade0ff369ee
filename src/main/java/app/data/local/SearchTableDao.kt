/*
 * Room access to the search_history table: reads filtered by search type, inserts that overwrite
 * on conflict, and a delete of every row.
 */
package app.data.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.local.model.SearchHistoryItem

@Dao
interface SearchTableDao {
    /**
     * The LiveData emits again whenever the table changes, and rows with the latest date come
     * first.
     */
    @Query("SELECT * FROM search_history WHERE search_type = :searchType ORDER BY date DESC")
    fun getBySearchType(searchType: String): LiveData<List<SearchHistoryItem>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg items: SearchHistoryItem)

    @Query("DELETE FROM search_history")
    fun clear()
}
