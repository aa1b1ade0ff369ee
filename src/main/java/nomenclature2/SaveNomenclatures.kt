/*
 * Stores a list of nomenclatures through the repository, suspending until the save call returns.
 */
package nomenclature2

import app.data.repository.NomenclatureRepository
import app.main.core.domain.model.nomenclature.Nomenclature

class SaveNomenclatures(private val repository: NomenclatureRepository) {

    suspend fun save(nomenclatures: List<Nomenclature>) {
        repository.saveNomenclatures(nomenclatures)
    }
}
