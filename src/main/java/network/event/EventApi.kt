/*
 * Declares suspend calls for the event domain: paged listings of tickets, events, transactions and
 * categories, lookup of one event or its ticket, a file upload for ticket info fields, and
 * creating or cancelling transactions. List calls return PagedListResponse, while single lookups
 * and posts return plain response models. getEventTicket is the one call wrapped in
 * retrofit2.Response, so its caller reads the status and body itself.
 */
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
     * offset and limit select which slice of the list is returned.
     */
    suspend fun getEventTicketList(offset: Int, limit: Int): PagedListResponse<EventTicketResponse>

    suspend fun postEventTicketInfoFieldFile(eventTicketModel: EventTicketInfoFieldFileRequest): EventTicketInfoFieldFileResponse

    /**
     * Every filter defaults to null, so callers name only the filters they need; date, category
     * and order filters are plain strings whose format this interface does not fix.
     */
    suspend fun getEventList(
        offset: Int,
        limit: Int,
        isLive: Boolean? = null,
        showOnApp: Boolean? = null,
        isRegistered: Boolean? = null,
        startDateGte: String? = null,
        startDateLte: String? = null,
        endDateGte: String? = null,
        limitDateGte: String? = null,
        isHighlighted: Boolean? = null,
        payToParticipate: Boolean? = null,
        categoriesFilter: String? = null,
        hasTickets: Boolean? = null,
        hasFreeTickets: Boolean? = null,
        isSubscriptionActive: Boolean? = null,
        day: String? = null,
        thisWeek: Boolean? = null,
        thisMonth: Boolean? = null,
        agendaEnabled: Boolean? = null,
        orderBy: String? = null,
): PagedListResponse<EventResponse>

    suspend fun getEvent(
        eventId: Int
    ): EventResponse

    /**
     * Unlike getEvent, the result comes wrapped in Response instead of as the bare model.
     */
    suspend fun getEventTicket(eventId: Int): Response<EventTicketResponse>

    /**
     * Takes limit before offset, the reverse of the other paged calls, so passing them by position
     * swaps them; named arguments avoid this.
     */
    suspend fun getEventTransactionList(
        limit: Int,
        offset: Int
    ): PagedListResponse<EventTransactionResponse>

    suspend fun getCategoryList(): PagedListResponse<EventCategoryResponse>

    suspend fun postEventTransaction(eventTransactionRequest: EventTransactionRequest): EventTransactionRequestResponse

    /**
     * Declares no result, unlike postEventTransaction, which returns an
     * EventTransactionRequestResponse.
     */
    suspend fun postEventTransactionWithNoPayment(eventTransactionRequest: EventTransactionRequest)

    /**
     * Takes an Int rather than an EventTransactionRequest, and declares no result.
     */
    suspend fun postCancelEventTransaction(eventTransactionRequest: Int)
}
