/*
 * Returns live reaction summaries, unwrapping each Retrofit Response into its body. A failed
 * status or a missing body becomes an HttpException.
 */
package br.com.velrerix.data.data_sources.live

import app.shared.core.data.datasource.live.LiveReactionRemoteDataSource
import br.com.velrerix.data.network.model.live.LiveReactionPageRequest
import br.com.velrerix.data.network.model.live.LiveReactionSummaryPageResponse
import br.com.velrerix.data.network.service.GeneralService
import retrofit2.HttpException
import retrofit2.Response

class LiveReactionRemoteDataSourceImpl(private val service: GeneralService) : LiveReactionRemoteDataSource {

    override suspend fun getLiveReactions(liveId: Long): LiveReactionSummaryPageResponse =
        service.getLiveReactions(liveId).bodyOrThrow()

    override suspend fun postLiveReactions(liveId: Long, request: LiveReactionPageRequest): LiveReactionSummaryPageResponse =
        service.postLiveReactions(liveId, request).bodyOrThrow()

    /**
     * Throws when the status is not 2xx or the body is null, so a 204 with no body also throws.
     */
    private fun <T> Response<T>.bodyOrThrow(): T {
        val body = body()
        if (!isSuccessful || body == null) throw HttpException(this)
        return body
    }
}
