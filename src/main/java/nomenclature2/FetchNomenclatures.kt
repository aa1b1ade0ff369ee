/*
 * Loads a page of nomenclatures from the nomenclature repository in one suspend call, returning
 * its Result as is.
 */
package nomenclature2

import br.com.velrerix.common.model.Result
import app.data.repository.NomenclatureRepository
import app.model.paging.Page
import app.main.core.domain.model.nomenclature.Nomenclature

class FetchNomenclatures(private val repository: NomenclatureRepository) {

    suspend fun fetchNomenclatures(): Result<Page<Nomenclature>> {
        return repository.getNomenclatures()
    }
}
