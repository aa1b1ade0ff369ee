package app.network.dallatix

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.dallatix.DallatixCategoryResponse
import br.com.velrerix.data.network.model.dallatix.DallatixPlayRequest
import br.com.velrerix.data.network.model.dallatix.DallatixResponse
import br.com.velrerix.data.network.model.dallatix.DallatixSeriesResponse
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
    ): DallatixResponse?

    suspend fun getDallatixSeriesDetail(
        dallatixSeriesId: Int
    ): DallatixSeriesResponse?

    suspend fun getPreaches(
        page: Int?,
        pageSize: Int?,
        dallatixSeriesId: Int?,
        search: String?,
        hideUpcomingLive: Boolean?
    ): PagedListResponse<DallatixResponse>?

    suspend fun getDallatixSeriesList(
        page: Int?,
        pageSize: Int?,
        hasRecordings: Boolean?,
        search: String?,
        showHidden: Boolean?,
        isAscending: Boolean?,
        showFeatured: Boolean?,
        category: String?,
        onlyFree: Boolean?,
        author: String?,
        showEmpty: Boolean?,
        showUpcoming: Boolean?,
        hideSeries: Boolean?,
        showActive: Boolean?,
        seriesTypeFilter: String?,
        excludeAffiliate: String?,
        showLive: Boolean?,
        hideUpcomingLive: Boolean?
    ): PagedListResponse<DallatixSeriesResponse>?

    suspend fun getRelatedPreaches(
        dallatixId: Int,
        page: Int,
        pageSize: Int,
        dallatixSeriesId: Int?
    ): PagedListResponse<DallatixResponse>?

    suspend fun getDallatixCategories(
        page: Int,
        pageSize: Int,
        showHidden: Boolean?,
        showPodcasts: Boolean?
    ): PagedListResponse<DallatixCategoryResponse>?

    suspend fun getUserSoundcloudAccessToken(): SoundcloudAccessTokenResponse?

    suspend fun postDallatixPlay(
        dallatixId: Int,
        request: DallatixPlayRequest
    )

    /**
     * Same signature as postDallatixPlay; only the method name tells the two apart.
     */
    suspend fun patchDallatixPlay(
        dallatixId: Int,
        request: DallatixPlayRequest
    )

}
