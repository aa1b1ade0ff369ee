/*
 * Declares the Retrofit suspend calls behind sermons: details by id, filtered paged lists of
 * sermons, series and categories, related sermons, the SoundCloud token and play progress. The
 * list calls take nullable filters, and Retrofit drops a query whose value is null, so passing
 * null leaves that filter off. Play progress uses the same URL for POST and PATCH; both send a
 * DallatixPlayRequest body and return no value.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.preach.DallatixCategoryResponse
import br.com.velrerix.data.network.model.preach.DallatixPlayRequest
import br.com.velrerix.data.network.model.preach.DallatixResponse
import br.com.velrerix.data.network.model.preach.DallatixSeriesResponse
import br.com.velrerix.data.network.model.user.SoundcloudAccessTokenResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The sermon endpoints: sermons, series, categories, play progress and the SoundCloud token. */
interface DallatixService {

    /**
     * Fetches one sermon by its id in the path.
     */
    @GET("api/v1/dallatix/{id}/")
    suspend fun getDallatixDetail(@Path("id") dallatixId: Int): DallatixResponse

    /**
     * Fetches one series by its id in the path.
     */
    @GET("api/v1/dallatix_series/{id}/")
    suspend fun getDallatixSeriesDetail(@Path("id") dallatixSeriesId: Int): DallatixSeriesResponse

    /**
     * Pages sermons; a null limit, offset, series, order or highlight flag is simply not sent.
     */
    @GET("api/v1/dallatix/")
    suspend fun getPreaches(
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("series") dallatixSeriesId: Int?,
        @Query("order_by") orderBy: String?,
        @Query("is_highlighted") isHighlighted: Boolean?
    ): PagedListResponse<DallatixResponse>

    /**
     * Every filter is nullable; for example, passing only limit 20, offset 0 and hasVideo true
     * sends just limit=20&offset=0&has_video=true. smallGroups and categories each go as a single
     * string.
     */
    @GET("api/v1/dallatix_series/")
    suspend fun getDallatixSeriesList(
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
        @Query("is_highlighted") isHighlighted: Boolean?,
        @Query("small_groups__in") smallGroups: String?,
        @Query("recent_played") recentPlayed: Boolean?,
        @Query("recent_added") recentAdded: Boolean?,
        @Query("most_popular") mostPopular: Boolean?,
        @Query("title__icontains") search: String?,
        @Query("preaches__isnull") preachesIsNull: Boolean?,
        @Query("categories__in") categories: String?,
        @Query("is_abstract") isAbstract: Boolean?,
        @Query("has_audio") hasAudio: Boolean?,
        @Query("has_video") hasVideo: Boolean?,
        @Query("has_text") hasText: Boolean?,
        @Query("year_month") yearMonth: String?,
        @Query("day") day: String?,
        @Query("this_month") thisMonth: Boolean?,
        @Query("this_week") thisWeek: Boolean?
    ): PagedListResponse<DallatixSeriesResponse>

    /**
     * Pages the sermons related to the one in the path; seriesExclude, when not null, goes as
     * series__exclude.
     */
    @GET("api/v1/dallatix/{id}/related/")
    suspend fun getRelatedPreaches(
        @Path("id") id: Int,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("series__exclude") seriesExclude: Int?
    ): PagedListResponse<DallatixResponse>

    /**
     * Limit and offset are required here, while both isnull filters are optional.
     */
    @GET("api/v1/dallatix_category/")
    suspend fun getDallatixCategories(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("dallatix_series__isnull") dallatixSeriesIsNull: Boolean?,
        @Query("dallatix_series__preaches__isnull") dallatixSeriesPreachesIsNull: Boolean?
    ): PagedListResponse<DallatixCategoryResponse>

    /**
     * Takes no arguments; the token comes back in SoundcloudAccessTokenResponse.
     */
    @GET("api/v1/user/soundcloud_token/")
    suspend fun getUserSoundcloudAccessToken(): SoundcloudAccessTokenResponse

    /**
     * POSTs a play report; the suspend function returns Unit, so any response body is discarded.
     */
    @POST("api/v1/dallatix/{id}/play/")
    suspend fun postDallatixPlay(@Path("id") dallatixId: Int, @Body request: DallatixPlayRequest)

    /**
     * PATCHes a play report to the same URL as postDallatixPlay, with the same body type.
     */
    @PATCH("api/v1/dallatix/{id}/play/")
    suspend fun patchDallatixPlay(@Path("id") dallatixId: Int, @Body request: DallatixPlayRequest)
}
