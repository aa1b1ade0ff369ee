/*
 * Declares the event calls as suspend Retrofit functions. Calls that return a parsed body throw
 * HttpException on a failed status. Calls that return Response hand the status to the caller, who
 * must check isSuccessful; the Response<Unit> calls carry nothing else. Lists page by offset and
 * limit, and any nullable filter left null is left out of the query, so getEventList sends only
 * the filters a caller sets. Date filters are plain strings that the caller formats.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.event.EventCategoryResponse
import br.com.velrerix.data.network.model.event.EventResponse
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileRequest
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileResponse
import br.com.velrerix.data.network.model.event.EventTicketResponse
import br.com.velrerix.data.network.model.event.EventTransactionRequest
import br.com.velrerix.data.network.model.event.EventTransactionRequestResponse
import br.com.velrerix.data.network.model.event.EventTransactionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The events, their categories, ticket purchases ("transactions") and tickets. */
interface EventService {

    /**
     * Takes offset before limit, the reverse of getEventTransactionList, so positional arguments
     * must follow this order. With every filter null, only offset and limit are sent.
     */
    @GET("api/v1/event/")
    suspend fun getEventList(
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("is_live") isLive: Boolean?,
        @Query("show_on_app") showOnApp: Boolean?,
        @Query("is_registered") isRegistered: Boolean?,
        @Query("start_date__gte") startDateGte: String?,
        @Query("start_date__lte") startDateLte: String?,
        @Query("end_date__gte") endDateGte: String?,
        @Query("limit_date__gte") limitDateGte: String?,
        @Query("is_highlighted") isHighlighted: Boolean?,
        @Query("pay_to_participate") payToParticipate: Boolean?,
        @Query("category__in") categoriesFilter: String?,
        @Query("has_tickets") hasTickets: Boolean?,
        @Query("has_free_tickets") hasFreeTickets: Boolean?,
        @Query("is_subscription_active") isSubscriptionActive: Boolean?,
        @Query("day") day: String?,
        @Query("this_week") thisWeek: Boolean?,
        @Query("this_month") thisMonth: Boolean?,
        @Query("agenda_enabled") agendaEnabled: Boolean?,
        @Query("order_by") orderBy: String?
    ): PagedListResponse<EventResponse>

    @GET("api/v1/event/{id}/")
    suspend fun getEvent(@Path("id") eventId: Int): EventResponse

    /**
     * Requests limit categories, 100 by default, with no offset, so no later page is asked for.
     */
    @GET("api/v1/event_category/")
    suspend fun getCategoryList(@Query("limit") limit: Int = 100): PagedListResponse<EventCategoryResponse>

    @POST("api/v1/event_ticket_info_field_file/")
    suspend fun postEventTicketInfoFieldFile(@Body request: EventTicketInfoFieldFileRequest): EventTicketInfoFieldFileResponse

    @GET("api/v1/event_ticket/")
    suspend fun getEventTicketList(@Query("offset") offset: Int, @Query("limit") limit: Int): PagedListResponse<EventTicketResponse>

    /**
     * Wrapped in Response, so a refused ticket lookup comes back as a status to check rather than
     * as a thrown exception.
     */
    @GET("api/v1/event_ticket/{id}/")
    suspend fun getEventTicket(@Path("id") ticketId: Int): Response<EventTicketResponse>

    @GET("api/v1/event_transaction/")
    suspend fun getEventTransactionList(@Query("limit") limit: Int, @Query("offset") offset: Int): PagedListResponse<EventTransactionResponse>

    /**
     * Paid purchases get a parsed answer. The free-ticket call below takes the same request type
     * but returns no body.
     */
    @POST("api/v1/event_transaction/")
    suspend fun postEventTransaction(@Body request: EventTransactionRequest): EventTransactionRequestResponse

    /** Free tickets: the server answers no body. */
    @POST("api/v1/event_transaction/free/")
    suspend fun postEventTransactionWithNoPayment(@Body request: EventTransactionRequest): Response<Unit>

    @POST("api/v1/event_transaction/{id}/cancel/")
    suspend fun postCancelEventTransaction(@Path("id") transactionId: Int): Response<Unit>
}
