/*
 * Lazily builds and caches one Room database for search history items, shared through the
 * companion object. TEST_MODE is read only on the first getDatabase call; later calls return the
 * cached instance whatever the flag says.
 */
package br.com.velrerix.data.room.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.local.SearchTableDao
import app.data.local.model.SearchHistoryItem

@Database(entities = [SearchHistoryItem::class], version = 1, exportSchema = false)
abstract class SearchRoomDatabase : RoomDatabase() {

    abstract fun getSearchDao(): SearchTableDao

    companion object {
        /**
         * Volatile makes the write from the locked block visible to the unlocked first read.
         */
        @Volatile
        private var INSTANCE: SearchRoomDatabase? = null

        // When set, the database also allows queries on the main thread
        var TEST_MODE = false

        fun getDatabase(context: Context): SearchRoomDatabase {
            return INSTANCE ?: synchronized(this) {
                // Checked again under the lock because another thread may have built the database
                // while this one waited.
                INSTANCE ?: if (TEST_MODE) {
                    // Both branches use fallbackToDestructiveMigration, so a schema version change
                    // with no migration drops the stored history instead of failing.
                    val inMemoryDatabase = Room.databaseBuilder(
                        context.applicationContext,
                        SearchRoomDatabase::class.java,
                        "search_database"
                    )
                        .fallbackToDestructiveMigrationOnDowngrade()
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build()
                    INSTANCE = inMemoryDatabase
                    inMemoryDatabase
                } else {
                    val instance = Room.databaseBuilder(
                        context.applicationContext,
                        SearchRoomDatabase::class.java,
                        "search_database"
                    )
                        .fallbackToDestructiveMigrationOnDowngrade()
                        .fallbackToDestructiveMigration()
                        .build()
                    INSTANCE = instance
                    instance
                }
            }
        }
    }
}
