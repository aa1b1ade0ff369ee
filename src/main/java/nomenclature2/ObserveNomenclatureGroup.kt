/*
 * Exposes the nomenclature group as LiveData taken from the repository, for callers that observe
 * it over time.
 */
package nomenclature2

import androidx.lifecycle.LiveData
import app.data.repository.NomenclatureRepository
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup

class ObserveNomenclatureGroup(private val repository: NomenclatureRepository) {

    fun observe(): LiveData<NomenclatureGroup> {
        return repository.getNomenclatureGroup()
    }

    /**
     * Lets callers write useCase() instead of observe(); both go through the same repository call.
     */
    operator fun invoke(): LiveData<NomenclatureGroup> = observe()
}
