/*
 * Moves one transmission's live reactions between the domain model and the remote data source,
 * with each call run inside safeCall. Reading maps the LiveReactionSummaryPageResponse through the
 * summary page mapper. Posting first converts the LiveReaction list to LiveReactionRequest items
 * and wraps them in a LiveReactionPageRequest. It then maps the reply with that same summary
 * mapper, so both methods return the same page type.
 */
package br.com.velrerix.data.repository

import app.shared.core.common.mapper.CollectionMapper
import app.core.mapper.Mapper
import app.shared.core.data.datasource.live.LiveReactionRemoteDataSource
import app.shared.core.domain.model.live.LiveReaction
import app.shared.core.domain.model.live.LiveReactionSummaryPage
import app.shared.core.domain.repository.LiveReactionRepository
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.live.LiveReactionPageRequest
import br.com.velrerix.data.network.model.live.LiveReactionRequest
import br.com.velrerix.data.network.model.live.LiveReactionSummaryPageResponse
import br.com.velrerix.data.network.util.safeCall

class LiveReactionRepositoryImpl(
    private val liveReactionRemoteDataSource: LiveReactionRemoteDataSource,
    private val liveReactionSummaryPageMapper: Mapper<LiveReactionSummaryPageResponse, LiveReactionSummaryPage>,
    private val liveReactionMapper: CollectionMapper<LiveReaction, LiveReactionRequest>
) : LiveReactionRepository {

    override suspend fun retrieveLiveReactions(transmissionId: Long): Result<LiveReactionSummaryPage> {
        return safeCall<Result<LiveReactionSummaryPage>> {
            // The data source yields the response model itself, so there is no status or null-body
            // check before mapping.
            val response = liveReactionRemoteDataSource.getLiveReactions(transmissionId)

            Result.Success(
                liveReactionSummaryPageMapper.map(response)
            )
        }
    }

    override suspend fun postLiveReactions(transmissionId: Long, list: List<LiveReaction>): Result<LiveReactionSummaryPage> {
        return safeCall<Result<LiveReactionSummaryPage>> {
            val liveReactions = liveReactionMapper.map(list)
            val request = LiveReactionPageRequest(
                liveReactions
            )

            // The transmission id is passed separately from the request body.
            liveReactionRemoteDataSource.postLiveReactions(
                transmissionId,
                request
            ).let {
                Result.Success(
                    liveReactionSummaryPageMapper.map(it)
                )
            }
        }
    }
}
