package app.data.local.model

import androidx.room.ColumnInfo
import androidx.room.Entity

/** A row of the search history: the same query made again replaces its row with a newer date. */
@Entity(tableName = "search_history", primaryKeys = ["query", "search_type"])
data class SearchHistoryItem(
    val query: String,
    @ColumnInfo(name = "search_type") val searchType: String,
    val date: Long
)
