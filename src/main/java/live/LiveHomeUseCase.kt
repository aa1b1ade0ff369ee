/*
 * Loads the LiveHome data from the live repository and hands back the repository's Result without
 * changes.
 */
package live

import br.com.velrerix.common.model.Result
import app.data.repository.LiveRepository
import app.shared.core.domain.model.live.LiveHome

class LiveHomeUseCase(val repository: LiveRepository) {

    suspend fun fetchLiveHome(): Result<LiveHome> {
        return repository.getLiveHome()
    }
}
