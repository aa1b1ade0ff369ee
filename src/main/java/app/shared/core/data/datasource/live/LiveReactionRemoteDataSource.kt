package app.shared.core.data.datasource.live

import app.network.liveReaction.LiveReactionApi
import br.com.velrerix.data.network.model.live.LiveReactionPageRequest
import br.com.velrerix.data.network.model.live.LiveReactionSummaryPageResponse

/** The live reactions API as the server answers it: always a summary page (a failure is thrown). */
interface LiveReactionRemoteDataSource : LiveReactionApi {
    override suspend fun getLiveReactions(liveId: Long): LiveReactionSummaryPageResponse

    override suspend fun postLiveReactions(liveId: Long, request: LiveReactionPageRequest): LiveReactionSummaryPageResponse
}
