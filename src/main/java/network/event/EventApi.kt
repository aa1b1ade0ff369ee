package network.event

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

interface EventApi {

    /**
     * page and pageSize select which slice of the list is returned.
     */
    suspend fun getEventTicketList(page: Int, pageSize: Int): PagedListResponse<EventTicketResponse>

    suspend fun postEventTicketInfoFieldFile(eventTicketModel: EventTicketInfoFieldFileRequest): EventTicketInfoFieldFileResponse

    /**
     * Every filter defaults to null, so callers set only the ones they need; dates and location
     * are plain strings.
     */
    suspend fun getEventList(
        page: Int,
        pageSize: Int,
        isFilterByOrders: Boolean? = null,
        isExploreEvents: Boolean? = null,
        isIncludeProduction: Boolean? = null,
        startDate: String? = null,
        endDate: String? = null,
        start: String? = null,
        search: String? = null,
        isOnline: Boolean? = null,
        isIncludeCanceled: Boolean? = null,
        ordering: String? = null,
        isByHighlight: Boolean? = null,
        isMain: Boolean? = null,
        isSponsored: Boolean? = null,
        categories: String? = null,
        isIncludeEndedEvents: Boolean? = null,
        isEventsHappening: Boolean? = null,
        isByFeatureHighlight: Boolean? = null,
        location: String? = null,
    ): PagedListResponse<EventResponse>

    suspend fun getEvent(
        eventId: Int
    ): EventResponse

    /**
     * The only call wrapped in Response, so callers can read the HTTP status rather than just a
     * body.
     */
    suspend fun getEventTicket(eventId: Int): Response<EventTicketResponse>

    suspend fun getEventTransactionList(
        page: Int,
        pageSize: Int
    ): PagedListResponse<EventTransactionResponse>

    suspend fun getCategoryList(): PagedListResponse<EventCategoryResponse>

    suspend fun postEventTransaction(eventTransactionRequest: EventTransactionRequest): EventTransactionRequestResponse

    /**
     * Unlike postEventTransaction, this returns nothing, so callers get no transaction details
     * back.
     */
    suspend fun postEventTransactionWithNoPayment(eventTransactionRequest: EventTransactionRequest)

    suspend fun postCancelEventTransaction(eventTransactionRequest: Int)
}
