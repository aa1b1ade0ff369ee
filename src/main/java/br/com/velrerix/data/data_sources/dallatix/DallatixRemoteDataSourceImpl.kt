/*
 * Implements DallatixApi by passing each call to DallatixService with the same arguments in the
 * same order and returning its result unchanged. The data source adds no checks, caching or error
 * handling, so failures and status codes reach the caller in whatever form the service gives them.
 * Plays are recorded by postDallatixPlay and changed by patchDallatixPlay, and both use the same
 * request type.
 */
package br.com.velrerix.data.data_sources.dallatix

import app.network.dallatix.DallatixApi
import br.com.velrerix.data.network.model.preach.DallatixPlayRequest
import br.com.velrerix.data.network.service.DallatixService

/** The sermon data from the server. */
class DallatixRemoteDataSourceImpl(private val service: DallatixService) : DallatixApi {

    override suspend fun getDallatixDetail(dallatixId: Int) = service.getDallatixDetail(dallatixId)

    override suspend fun getDallatixSeriesDetail(dallatixSeriesId: Int) = service.getDallatixSeriesDetail(dallatixSeriesId)

    /**
     * Every argument is nullable and passed on as given, including limit and offset.
     */
    override suspend fun getPreaches(limit: Int?, offset: Int?, dallatixSeriesId: Int?, orderBy: String?, isHighlighted: Boolean?) =
        service.getPreaches(limit, offset, dallatixSeriesId, orderBy, isHighlighted)

    /**
     * The eighteen filters pass through positionally, so the order must stay in step with the
     * service method.
     */
    override suspend fun getDallatixSeriesList(
        limit: Int?, offset: Int?, isHighlighted: Boolean?, smallGroups: String?, recentPlayed: Boolean?,
        recentAdded: Boolean?, mostPopular: Boolean?, search: String?, preachesIsNull: Boolean?, categories: String?,
        isAbstract: Boolean?, hasAudio: Boolean?, hasVideo: Boolean?, hasText: Boolean?, yearMonth: String?,
        day: String?, thisMonth: Boolean?, thisWeek: Boolean?
    ) = service.getDallatixSeriesList(
        limit, offset, isHighlighted, smallGroups, recentPlayed, recentAdded, mostPopular, search, preachesIsNull,
        categories, isAbstract, hasAudio, hasVideo, hasText, yearMonth, day, thisMonth, thisWeek
    )

    /**
     * seriesExclude is optional, while id, limit and offset are required.
     */
    override suspend fun getRelatedPreaches(id: Int, limit: Int, offset: Int, seriesExclude: Int?) =
        service.getRelatedPreaches(id, limit, offset, seriesExclude)

    /**
     * The two nullable flags pass through unchanged.
     */
    override suspend fun getDallatixCategories(
        limit: Int, offset: Int, dallatixSeriesIsNull: Boolean?, dallatixSeriesPreachesIsNull: Boolean?
    ) = service.getDallatixCategories(limit, offset, dallatixSeriesIsNull, dallatixSeriesPreachesIsNull)

    override suspend fun getUserSoundcloudAccessToken() = service.getUserSoundcloudAccessToken()

    /**
     * Creates a play for the given id with the request body.
     */
    override suspend fun postDallatixPlay(dallatixId: Int, dallatixPlayRequest: DallatixPlayRequest) =
        service.postDallatixPlay(dallatixId, dallatixPlayRequest)

    /**
     * Sends the same request type to the patch endpoint for an existing play.
     */
    override suspend fun patchDallatixPlay(dallatixId: Int, request: DallatixPlayRequest) =
        service.patchDallatixPlay(dallatixId, request)
}
