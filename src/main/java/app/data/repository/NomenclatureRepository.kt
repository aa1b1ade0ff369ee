/*
 * Declares nomenclature access. The group is observed as LiveData, a selected Date is set and read
 * synchronously, and nomenclature pages are fetched and saved through suspend calls.
 */
package app.data.repository

import androidx.lifecycle.LiveData
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import app.model.paging.Page
import app.model.nomenclature.Nomenclature
import java.util.Date

interface NomenclatureRepository {

    fun getNomenclatureGroup(): LiveData<NomenclatureGroup>

    fun setSelectedDate(selectedDate: Date)

    fun getSelectedDate(): Date

    suspend fun getNomenclatures(): Result<Page<Nomenclature>>

    suspend fun saveNomenclatures(nomenclatures: List<Nomenclature>)
}
