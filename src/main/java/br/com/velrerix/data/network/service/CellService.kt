/*
 * Declares the Retrofit calls for cell management, each a suspend function run from a coroutine.
 * Most return the parsed body directly, so Retrofit raises a non-2xx answer as an exception; the
 * delete and cancel calls return Response<Unit> instead, and the caller reads the status itself.
 * Single items are fetched by numeric id in the path, except materials, whose resource URI
 * replaces the whole URL. List calls page with offset, and some with limit too; a null query value
 * is left out of the URL.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.cell.CellMaterialResponse
import br.com.velrerix.data.network.model.cell.CellMeetingCanceledRequest
import br.com.velrerix.data.network.model.cell.CellMeetingReportedRequest
import br.com.velrerix.data.network.model.cell.CellMeetingResponse
import br.com.velrerix.data.network.model.cell.CellMembershipExistentPageRequest
import br.com.velrerix.data.network.model.cell.CellMembershipNewPageRequest
import br.com.velrerix.data.network.model.cell.CellMembershipPostPageResponse
import br.com.velrerix.data.network.model.cell.CellResponse
import br.com.velrerix.data.network.model.cell.SearchMemberCellMembershipResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/** The cell management calls: the leader's cells, their materials, meetings and memberships. */
interface CellService {

    /** The cells the signed-in person leads. */
    @GET("api/v1/cell/")
    suspend fun getCellList(): PagedListResponse<CellResponse>

    /**
     * Fetches one cell by id; the id is an Int here, though the material and meeting lists take
     * cell_id as a Long.
     */
    @GET("api/v1/cell/{id}/")
    suspend fun getCell(@Path("id") cellId: Int): CellResponse

    /** A cell's materials; filters holds next_pub or previous_pub (yyyy-MM-dd). */
    @GET("api/v1/cell_material/")
    suspend fun getCellMaterialList(
        @Query("cell_id") cellId: Long,
        @QueryMap filters: Map<String, String>,
        @Query("offset") offset: Long
    ): PagedListResponse<CellMaterialResponse>

    @GET
    suspend fun getCellMaterial(@Url resourceUri: String): CellMaterialResponse

    /**
     * Posts the existent-membership body; it shares the endpoint and the response type with
     * postNewMembership, and only the body shape differs.
     */
    @POST("api/v1/cell_membership/")
    suspend fun postExistentMembership(@Body request: CellMembershipExistentPageRequest): CellMembershipPostPageResponse

    /**
     * Posts the new-membership body to the same endpoint as postExistentMembership.
     */
    @POST("api/v1/cell_membership/")
    suspend fun postNewMembership(@Body request: CellMembershipNewPageRequest): CellMembershipPostPageResponse

    /**
     * Returns the raw Response, so an HTTP error comes back as a status code, not as an exception.
     */
    @DELETE("api/v1/cell_membership/{id}/")
    suspend fun deleteCellMembership(@Path("id") cellMembershipId: Int): Response<Unit>

    /** The church's people, for the member search. */
    @GET("api/v1/member_profile/")
    suspend fun getCellMemberProfiles(
        @Query("order_by") orderBy: String,
        @Query("fields") fields: String,
        @Query("search") search: String?,
        @Query("limit") limit: Long,
        @Query("offset") offset: Long
    ): PagedListResponse<SearchMemberCellMembershipResponse>

    /**
     * Fetches one meeting by its id in the path.
     */
    @GET("api/v1/cell_meeting/{id}/")
    suspend fun getCellMeeting(@Path("id") cellMeetingId: Int): CellMeetingResponse

    /** A cell's meetings up to a date ("yyyy-MM-dd HH:mm"), reported or not, canceled or not. */
    @GET("api/v1/cell_meeting/")
    suspend fun getCellMeetingList(
        @Query("cell_id") cellId: Long,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("order_by") orderBy: String,
        @Query("date__lte") date: String?,
        @Query("is_reported") isReported: Boolean?,
        @Query("canceled") canceled: Boolean?
    ): PagedListResponse<CellMeetingResponse>

    /**
     * PATCHes the report body onto the meeting and returns the meeting as the server answers it.
     */
    @PATCH("api/v1/cell_meeting/{id}/")
    suspend fun reportCellMeeting(@Path("id") cellMeetingId: Int, @Body request: CellMeetingReportedRequest): CellMeetingResponse

    /**
     * Uses the meeting's cancel sub-path; like deleteCellMembership, it yields only the raw
     * Response.
     */
    @PATCH("api/v1/cell_meeting/{id}/cancel/")
    suspend fun cancelCellMeeting(@Path("id") cellMeetingId: Int, @Body request: CellMeetingCanceledRequest): Response<Unit>
}
