/*
 * Exposes the string flow from observeTitles; invoke only calls observeSearchQuery, so both return
 * the same result.
 */
package app.usecase.dallatix

import app.data.repository.DallatixRepository
import kotlinx.coroutines.flow.Flow

class ObserveDallatixSearch(private val repository: DallatixRepository) {

    fun observeSearchQuery(): Flow<String> {
        return repository.observeTitles()
    }

    operator fun invoke(): Flow<String> = observeSearchQuery()
}
