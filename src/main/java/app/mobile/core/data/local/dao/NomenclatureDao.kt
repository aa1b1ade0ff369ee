/*
 * Reads and writes the stored nomenclatures through Room.
 */
package app.mobile.core.data.local.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.mobile.core.data.local.table.NomenclatureTable

@Dao
interface NomenclatureDao {
    /**
     * The LiveData emits the rows again, in id order, whenever the table changes.
     */
    @Query("SELECT * FROM nomenclature ORDER BY id")
    fun getAll(): LiveData<List<NomenclatureTable>>

    /** A row with a stored id replaces it. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg items: NomenclatureTable)
}
