/*
 * Declares reading every search record as observable data, and inserting one or more records.
 */
package app.data.local

import androidx.lifecycle.LiveData
import app.data.local.model.SearchRecord

interface SearchHistoryDao {
    fun getAll(): LiveData<List<SearchRecord>>

    fun insert(vararg records: SearchRecord)
}
