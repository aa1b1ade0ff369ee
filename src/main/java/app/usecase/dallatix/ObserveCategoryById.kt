package app.usecase.dallatix

import app.data.repository.DallatixRepository
import app.model.preach.Preach

/**
 * Use case for observing a Preach by ID.
 * Returns a Flow of Preach.
 */
class ObserveCategoryById(private val repository: DallatixRepository) {

    /**
     * id is passed to observeDallatix, so the flow emits Preach values.
     */
    fun observeCategoryById(id: Int): kotlinx.coroutines.flow.Flow<Preach> {
        return repository.observeDallatix(id)
    }
}
