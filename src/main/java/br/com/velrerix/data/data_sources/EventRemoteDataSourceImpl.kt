/*
 * Implements EventApi by passing each call and its arguments, in the same order, to the Retrofit
 * EventService. Most methods return the service's result unchanged. The two calls that return
 * nothing instead check the response status and throw HttpException when it is not successful, so
 * their callers see failure only as an exception.
 */
package br.com.velrerix.data.data_sources

import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileRequest
import br.com.velrerix.data.network.model.event.EventTransactionRequest
import br.com.velrerix.data.network.service.EventService
import network.event.EventApi
import retrofit2.HttpException

/** The event calls of [EventApi] over the Retrofit [EventService]; a refused bodiless call throws like the others. */
class EventRemoteDataSourceImpl(private val service: EventService) : EventApi {

    /**
     * Offset comes before limit here, but getEventTransactionList takes limit first; both keep the
     * order the service expects.
     */
    override suspend fun getEventTicketList(offset: Int, limit: Int) = service.getEventTicketList(offset, limit)

    override suspend fun postEventTicketInfoFieldFile(eventTicketModel: EventTicketInfoFieldFileRequest) =
        service.postEventTicketInfoFieldFile(eventTicketModel)

    /**
     * All twenty filter arguments pass through positionally and unchanged, nulls included, so any
     * reordering must match the service signature exactly.
     */
    override suspend fun getEventList(
        offset: Int, limit: Int, isLive: Boolean?, showOnApp: Boolean?, isRegistered: Boolean?,
        startDateGte: String?, startDateLte: String?, endDateGte: String?, limitDateGte: String?,
        isHighlighted: Boolean?, payToParticipate: Boolean?, categoriesFilter: String?, hasTickets: Boolean?,
        hasFreeTickets: Boolean?, isSubscriptionActive: Boolean?, day: String?, thisWeek: Boolean?,
        thisMonth: Boolean?, agendaEnabled: Boolean?, orderBy: String?
    ) = service.getEventList(
        offset, limit, isLive, showOnApp, isRegistered, startDateGte, startDateLte, endDateGte, limitDateGte,
        isHighlighted, payToParticipate, categoriesFilter, hasTickets, hasFreeTickets, isSubscriptionActive, day,
        thisWeek, thisMonth, agendaEnabled, orderBy
    )

    override suspend fun getEvent(eventId: Int) = service.getEvent(eventId)

    override suspend fun getEventTicket(eventId: Int) = service.getEventTicket(eventId)

    override suspend fun getEventTransactionList(limit: Int, offset: Int) = service.getEventTransactionList(limit, offset)

    override suspend fun getCategoryList() = service.getCategoryList()

    override suspend fun postEventTransaction(eventTransactionRequest: EventTransactionRequest) =
        service.postEventTransaction(eventTransactionRequest)

    /**
     * The response body is ignored and only the status matters; a non-2xx status throws an
     * HttpException that carries the response.
     */
    override suspend fun postEventTransactionWithNoPayment(eventTransactionRequest: EventTransactionRequest) {
        service.postEventTransactionWithNoPayment(eventTransactionRequest).let { if (!it.isSuccessful) throw HttpException(it) }
    }

    /**
     * The Int is passed straight to the service, and a failed status throws just as in the call
     * above.
     */
    override suspend fun postCancelEventTransaction(eventTransactionRequest: Int) {
        service.postCancelEventTransaction(eventTransactionRequest).let { if (!it.isSuccessful) throw HttpException(it) }
    }
}
