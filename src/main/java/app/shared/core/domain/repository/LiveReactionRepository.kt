package app.shared.core.domain.repository

import app.data.repository.ChurchRepository
import app.shared.core.domain.model.live.LiveReaction
import app.shared.core.domain.model.live.LiveReactionSummaryPage
import br.com.velrerix.common.model.Result

/** The live reactions of a transmission: its totals, and a batch of reactions sent; ChurchRepository's calls lead here. */
interface LiveReactionRepository : ChurchRepository {
    suspend fun retrieveLiveReactions(transmissionId: Long): Result<LiveReactionSummaryPage>

    suspend fun postLiveReactions(transmissionId: Long, list: List<LiveReaction>): Result<LiveReactionSummaryPage>

    override suspend fun getGroup(id: Long): Result<LiveReactionSummaryPage> = retrieveLiveReactions(id)

    override suspend fun saveGroups(groupId: Long, liveReactions: List<LiveReaction>): Result<LiveReactionSummaryPage> =
        postLiveReactions(groupId, liveReactions)
}
