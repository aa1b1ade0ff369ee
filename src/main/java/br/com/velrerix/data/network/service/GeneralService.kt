package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.acceptjesus.UserCheckBody
import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.models.BaseListResponse
import br.com.velrerix.data.network.model.home.HomeResponse
import br.com.velrerix.data.network.model.institutionalpage.InstitutionalPageGroupMenu
import br.com.velrerix.data.network.model.live.LiveHomeResponse
import br.com.velrerix.data.network.model.live.LiveReactionPageRequest
import br.com.velrerix.data.network.model.live.LiveReactionSummaryPageResponse
import br.com.velrerix.data.network.model.live.LiveTransmissionResponse
import br.com.velrerix.data.network.model.requestprayer.RequestBrideTor
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The church's general API: the live home, its past transmissions, a transmission's reactions, the accept-Jesus form,
 * the prayer requests.
 */
interface GeneralService {
    /** The home of the given type ("starter" or "pro"); the pro home carries [totalLatestPreaches] latest preaches. */
    @GET("api/v1/home/")
    suspend fun getHome(@Query("type") type: String, @Query("total_latest_preaches") totalLatestPreaches: Int?): Response<HomeResponse>

    /** The church's institutional pages, as its menu lists them. */
    @GET("api/v1/institutional_page_menu/")
    suspend fun getMenuPages(): Response<BaseListResponse<InstitutionalPageGroupMenu>>

    @GET("api/v1/live/home/")
    suspend fun getLiveHome(): Response<LiveHomeResponse>

    /** Finished transmissions, newest first, from [offset]. */
    @GET("api/v1/transmission/?is_live=false&order_by=-start")
    suspend fun getTransmissions(@Query("offset") offset: Long): Response<PagedListResponse<LiveTransmissionResponse>>

    @GET("api/v1/transmission/{id}/reactions/")
    suspend fun getLiveReactions(@Path("id") transmissionId: Long): Response<LiveReactionSummaryPageResponse>

    @POST("api/v1/transmission/{id}/reactions/")
    suspend fun postLiveReactions(
        @Path("id") transmissionId: Long,
        @Body request: LiveReactionPageRequest
    ): Response<LiveReactionSummaryPageResponse>

    /** The accept-Jesus form of a transmission. */
    @POST("api/v1/user_check/")
    suspend fun postUserCheck(@Body body: UserCheckBody): Response<Unit>

    /** A prayer request; only isSuccessful is read. */
    @POST("api/v1/request_prayer/")
    suspend fun sendRequestPrayer(@Body body: RequestBrideTor): Response<Unit>
}
