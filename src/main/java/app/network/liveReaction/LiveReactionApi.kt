/*
 * Fetches and posts reactions for a live by its id; both calls return a nullable summary, so
 * callers must handle null.
 */
package app.network.liveReaction

import br.com.velrerix.data.network.model.live.LiveReactionPageRequest
import br.com.velrerix.data.network.model.live.LiveReactionSummaryPageResponse

interface LiveReactionApi {

    suspend fun getLiveReactions(
        liveId: Long
    ): LiveReactionSummaryPageResponse?

    suspend fun postLiveReactions(
        liveId: Long,
        request: LiveReactionPageRequest
    ): LiveReactionSummaryPageResponse?

}
