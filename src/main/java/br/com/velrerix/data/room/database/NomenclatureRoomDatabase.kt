/*
 * Provides one shared Room database for NomenclatureTable rows, built on the first request and
 * reused afterwards. TEST_MODE is read only while the instance is being built, so it must be set
 * before the first getDatabase call.
 */
package br.com.velrerix.data.room.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.mobile.core.data.local.dao.NomenclatureDao
import app.mobile.core.data.local.table.NomenclatureTable

@Database(entities = [NomenclatureTable::class], version = 1, exportSchema = false)
abstract class NomenclatureRoomDatabase : RoomDatabase() {

    /**
     * Room generates the body of this abstract accessor.
     */
    abstract fun getNomenclatureDao(): NomenclatureDao

    companion object {
        /**
         * Volatile, so a thread that skips the lock still sees a fully published instance.
         */
        @Volatile
        private var INSTANCE: NomenclatureRoomDatabase? = null

        // When set, the database also allows queries on the main thread
        var TEST_MODE = false

        fun getDatabase(context: Context): NomenclatureRoomDatabase {
            return INSTANCE ?: synchronized(this) {
                // Checked again under the lock so two threads that both saw null don't build two
                // databases.
                INSTANCE ?: if (TEST_MODE) {
                    // Same file name and builder as the other branch, plus main-thread queries.
                    val inMemoryDatabase = Room.databaseBuilder(
                        context.applicationContext,
                        NomenclatureRoomDatabase::class.java,
                        "nomenclature_database"
                    )
                        .fallbackToDestructiveMigrationOnDowngrade()
                        .allowMainThreadQueries()
                        .build()
                    INSTANCE = inMemoryDatabase
                    inMemoryDatabase
                } else {
                    val instance = Room.databaseBuilder(
                        context.applicationContext,
                        NomenclatureRoomDatabase::class.java,
                        "nomenclature_database"
                    )
                        .fallbackToDestructiveMigrationOnDowngrade()
                        .build()
                    INSTANCE = instance
                    instance
                }
            }

        }
    }
}
