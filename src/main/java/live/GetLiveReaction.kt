/*
 * Fetches the reaction summary page for one live by passing its id to the church repository's
 * group lookup.
 */
package live

import br.com.velrerix.common.model.Result
import app.data.repository.ChurchRepository
import app.shared.core.domain.model.live.LiveReactionSummaryPage as LiveReaction

class GetLiveReaction(private val repository: ChurchRepository) {
    suspend fun fetchLiveReaction(liveId: Long): Result<LiveReaction> {
        return repository.getGroup(liveId)
    }
}
