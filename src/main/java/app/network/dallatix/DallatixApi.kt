/*
 * Declares suspending calls for dallatix items and series: details of one item or one series,
 * paged lists of preaches, series, related preaches and categories, the user's Soundcloud access
 * token, and recording a play by posting or patching.
 */
package app.network.dallatix

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.preach.DallatixCategoryResponse
import br.com.velrerix.data.network.model.preach.DallatixPlayRequest
import br.com.velrerix.data.network.model.preach.DallatixResponse
import br.com.velrerix.data.network.model.preach.DallatixSeriesResponse
import br.com.velrerix.data.network.model.user.SoundcloudAccessTokenResponse

/**
 * getDallatixSeriesList takes eighteen optional arguments in a fixed order; pass them by name, since
 * many share Boolean? and a swapped pair still compiles.
 */
interface DallatixApi {

    /**
     * Nullable result, so callers must handle a missing dallatix.
     */
    suspend fun getDallatixDetail(
        dallatixId: Int
    ): DallatixResponse

    /**
     * Takes a series id, which is separate from the item ids that getDallatixDetail uses.
     */
    suspend fun getDallatixSeriesDetail(
        dallatixSeriesId: Int
    ): DallatixSeriesResponse

    /**
     * Every argument is nullable, including limit and offset, unlike getRelatedPreaches and
     * getDallatixCategories, which require paging.
     */
    suspend fun getPreaches(
        limit: Int?,
        offset: Int?,
        dallatixSeriesId: Int?,
        orderBy: String?,
        isHighlighted: Boolean?
    ): PagedListResponse<DallatixResponse>

    suspend fun getDallatixSeriesList(
        limit: Int?,
        offset: Int?,
        isHighlighted: Boolean?,
        smallGroups: String?,
        recentPlayed: Boolean?,
        recentAdded: Boolean?,
        mostPopular: Boolean?,
        search: String?,
        preachesIsNull: Boolean?,
        categories: String?,
        isAbstract: Boolean?,
        hasAudio: Boolean?,
        hasVideo: Boolean?,
        hasText: Boolean?,
        yearMonth: String?,
        day: String?,
        thisMonth: Boolean?,
        thisWeek: Boolean?
    ): PagedListResponse<DallatixSeriesResponse>

    /**
     * Only seriesExclude is optional; id, limit and offset must always be passed.
     */
    suspend fun getRelatedPreaches(
        id: Int,
        limit: Int,
        offset: Int,
        seriesExclude: Int?
    ): PagedListResponse<DallatixResponse>

    /**
     * The two Boolean? filters are adjacent and share a type, so pass them by name to avoid
     * swapping them.
     */
    suspend fun getDallatixCategories(
        limit: Int,
        offset: Int,
        dallatixSeriesIsNull: Boolean?,
        dallatixSeriesPreachesIsNull: Boolean?
    ): PagedListResponse<DallatixCategoryResponse>

    /**
     * Takes no arguments, so the caller does not choose here which user's token comes back.
     */
    suspend fun getUserSoundcloudAccessToken(): SoundcloudAccessTokenResponse

    suspend fun postDallatixPlay(
        dallatixId: Int,
        dallatixPlayRequest: DallatixPlayRequest
    )

    /**
     * Same signature as postDallatixPlay; only the method name tells the two apart.
     */
    suspend fun patchDallatixPlay(
        dallatixId: Int,
        request: DallatixPlayRequest
    )

}
