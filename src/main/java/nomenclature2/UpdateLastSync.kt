/*
 * Records the current time as the repository's selected date, which the staleness check compares
 * against its 12-hour window.
 */
package nomenclature2

import app.data.repository.NomenclatureRepository
import java.util.Date

class UpdateLastSync(private val repository: NomenclatureRepository) {

    suspend fun markSynced() {
        repository.setSelectedDate(Date())
    }
}
