package app.usecase.dallatix

import app.data.repository.DallatixRepository
import app.model.preach.PreachSeries

/**
 * Use case for observing a specific content detail by ID.
 * Returns a Flow of PreachSeries.
 */
class ObserveSeriesById(private val repository: DallatixRepository) {

    /**
     * Emits whatever observeDallatixDetail emits for id; nothing is filtered or mapped here.
     */
    fun observeSeriesById(id: Int): kotlinx.coroutines.flow.Flow<PreachSeries> {
        return repository.observeDallatixDetail(id)
    }
}
