/*
 * Implements the event repository on top of EventApi. Injected mappers turn domain inputs into
 * request models and network responses into domain entities. Every overriding method runs its body
 * inside safeApiCall and builds Result.Success only when that body finishes without throwing. The
 * class keeps no mutable state, and the methods need no call order. Each call makes one API
 * request and at most one mapping step, with the paged responses going through a PagedListMapper
 * to produce Page values.
 */
package br.com.velrerix.data.repository

import app.core.mapper.Mapper
import app.core.util.DateFormatter
import app.model.paging.Page
import app.mapper.paged.PagedListMapper
import network.event.EventApi
import app.event.ticket.Event
import app.event.ticket.EventCategory
import app.event.ticket.EventTicket
import app.event.ticket.EventTicketBuyerInfo
import app.event.ticket.EventTicketInfoFieldFile
import app.event.ticket.EventTicketInfoFieldFileSubmit
import app.event.ticket.EventTransactionInput
import app.event.ticket.EventTransactionOutput
import app.module.core.domain.model.payment.Payment
import app.data.repository.EventRepository
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.event.EventCategoryResponse
import br.com.velrerix.data.network.model.event.EventResponse
import br.com.velrerix.data.network.model.event.EventTicketBuyerInfoResponse
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileRequest
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileResponse
import br.com.velrerix.data.network.model.event.EventTicketResponse
import br.com.velrerix.data.network.model.event.EventTransactionRequest
import br.com.velrerix.data.network.model.event.EventTransactionRequestResponse
import br.com.velrerix.data.network.model.event.EventTransactionResponse
import br.com.velrerix.data.network.util.safeApiCall
import org.apache.commons.lang.time.DateFormatUtils
import java.util.Date

/**
 * Each constructor dependency converts exactly one type pair; the PagedListMapper ones take whole
 * list responses, the Mapper ones single objects.
 */
class EventRepositoryImpl(
    private val eventRemoteDataSource: EventApi,
    private val pagedListEventResponseToEntityMapper: PagedListMapper<EventResponse, Event>,
    private val eventResponseToEntityMapper: Mapper<EventResponse, Event>,
    private val pagedListEventCategoryResponseToEntityMapper: PagedListMapper<EventCategoryResponse, EventCategory>,
    private val eventTicketInfoFieldFileSubmitToRequestMapper: Mapper<EventTicketInfoFieldFileSubmit, EventTicketInfoFieldFileRequest>,
    private val eventTicketInfoFieldFileResponseToEntityMapper: Mapper<EventTicketInfoFieldFileResponse, EventTicketInfoFieldFile>,
    private val eventTicketResponseToEntityMapper: PagedListMapper<EventTicketResponse, EventTicket>,
    private val eventTransactionInputToRequestMapper: Mapper<EventTransactionInput, EventTransactionRequest>,
    private val eventTransactionResponseToEntityMapper: Mapper<EventTransactionRequestResponse, EventTransactionOutput>,
    private val eventTransactionResponseToEntityListMapper: PagedListMapper<EventTransactionResponse, EventTransactionOutput>,
    private val eventTicketBuyerInfoResponseToEntityMapper: Mapper<EventTicketBuyerInfoResponse, EventTicketBuyerInfo>
) : EventRepository {
    /**
     * Buyer info is read from the single-ticket endpoint, and each element of the ticket's
     * additionalInfos becomes one EventTicketBuyerInfo.
     */
    override suspend fun getEventTicketBuyerInfoList(ticketId: Int): Result<List<EventTicketBuyerInfo>> = safeApiCall<Result<List<EventTicketBuyerInfo>>> {
        // If body() returns null, the !! throws NullPointerException inside the safeApiCall block
        // instead of passing null on.
        val response = eventRemoteDataSource.getEventTicket(ticketId).body()!!

        Result.Success(
            response.additionalInfos!!.map {
                eventTicketBuyerInfoResponseToEntityMapper.map(it)
            }
        )
    }

    /**
     * Every filter is nullable, and a null argument is passed through as null rather than being
     * replaced by a default.
     */
    override suspend fun getEventList(
        offset: Int,
        limit: Int,
        isLive: Boolean?,
        showOnApp: Boolean?,
        isRegistered: Boolean?,
        startDateGte: Date?,
        startDateLte: Date?,
        endDateGte: Date?,
        limitDateGte: Date?,
        isHighlighted: Boolean?,
        payToParticipate: Boolean?,
        categoriesFilter: List<Int>?,
        hasTickets: Boolean?,
        hasFreeTickets: Boolean?,
        isSubscriptionActive: Boolean?,
        day: Date?,
        thisWeek: Boolean?,
        thisMonth: Boolean?,
        agendaEnabled: Boolean?,
        orderBy: String?
    ): Result<Page<Event>> = safeApiCall<Result<Page<Event>>> {
        // startDateGte and day go out as plain dates, while the other date filters use the
        // commons-lang ISO datetime pattern with a time part. For categories, listOf(3, 7, 12)
        // gives "[3, 7, 12]" from toString, which becomes "3,7,12". An empty list becomes an empty
        // string, not null.
        val response = eventRemoteDataSource.getEventList(
            offset = offset,
            limit = limit,
            isLive = isLive,
            showOnApp = showOnApp,
            isRegistered = isRegistered,
            startDateGte = startDateGte?.let { DateFormatter.format(it, "yyyy-MM-dd") },
            startDateLte = startDateLte?.let { DateFormatter.format(it, DateFormatUtils.ISO_DATETIME_FORMAT.pattern) },
            endDateGte = endDateGte?.let { DateFormatter.format(it, DateFormatUtils.ISO_DATETIME_FORMAT.pattern) },
            limitDateGte = limitDateGte?.let { DateFormatter.format(it, DateFormatUtils.ISO_DATETIME_FORMAT.pattern) },
            isHighlighted = isHighlighted,
            payToParticipate = payToParticipate,
            // Category ids are sent as a comma-separated list without brackets or spaces
            categoriesFilter = categoriesFilter?.toString()?.removeSurrounding("[", "]")?.replace(" ", ""),
            hasTickets = hasTickets,
            hasFreeTickets = hasFreeTickets,
            isSubscriptionActive = isSubscriptionActive,
            day = day?.let { DateFormatter.format(it, "yyyy-MM-dd") },
            thisWeek = thisWeek,
            thisMonth = thisMonth,
            agendaEnabled = agendaEnabled,
            orderBy = orderBy
        )

        // The whole API response, not just its items, goes to the paged mapper, so paging data
        // comes from the response.
        Result.Success(
            pagedListEventResponseToEntityMapper.map(response)
        )
    }

    /**
     * The endpoint is picked by whether the input has paymentData, but the same mapped request
     * body is sent in both cases.
     */
    override suspend fun postEventTransaction(eventTransactionInput: EventTransactionInput): Result<EventTransactionOutput> = safeApiCall<Result<EventTransactionOutput>> {
        // run makes the mapped request the receiver, so this in both branches is the
        // EventTransactionRequest.
        val response = eventTransactionInputToRequestMapper.map(eventTransactionInput).run {
            if (eventTransactionInput.paymentData != null) eventRemoteDataSource.postEventTransaction(this)
            else {
                // Whatever this no-payment call returns is discarded.
                eventRemoteDataSource.postEventTransactionWithNoPayment(this)
                // null marks that no response exists to map, and it drives the fallback below.
                null
            }
        }

        // Without a payment response the caller still gets Success, holding a placeholder output
        // with 0 as its first value, Payment(null, null) and nulls for the rest.
        if (response != null) Result.Success(eventTransactionResponseToEntityMapper.map(response))
        else Result.Success(EventTransactionOutput(
            0,
            Payment(null, null),
            null,
            null,
            null,
            null,
            null,
            null,
            null
        ))
    }

    /**
     * The submit model is mapped to a request and posted, and the returned file response is mapped
     * back into a domain entity.
     */
    override suspend fun postEventTicketInfoFieldFile(eventTicketInfoFieldFileSubmit: EventTicketInfoFieldFileSubmit): Result<EventTicketInfoFieldFile> = safeApiCall<Result<EventTicketInfoFieldFile>> {
        val response = eventTicketInfoFieldFileSubmitToRequestMapper.map(eventTicketInfoFieldFileSubmit).run {
            eventRemoteDataSource.postEventTicketInfoFieldFile(this)
        }

        Result.Success(
            eventTicketInfoFieldFileResponseToEntityMapper.map(response)
        )
    }

    /**
     * No offset or limit is sent, so the Page holds whatever single response the API returns.
     */
    override suspend fun getCategoryList(): Result<Page<EventCategory>> = safeApiCall<Result<Page<EventCategory>>> {
        val response = eventRemoteDataSource.getCategoryList()

        Result.Success(
            pagedListEventCategoryResponseToEntityMapper.map(response)
        )
    }

    /**
     * A single event is fetched by id and converted with the non-paged event mapper.
     */
    override suspend fun getEvent(eventId: Int): Result<Event> = safeApiCall<Result<Event>> {
        val response = eventRemoteDataSource.getEvent(eventId)

        Result.Success(
            eventResponseToEntityMapper.map(response)
        )
    }

    /**
     * offset and limit are passed positionally in this order to the API.
     */
    override suspend fun getEventTicketList(offset: Int, limit: Int): Result<Page<EventTicket>> = safeApiCall<Result<Page<EventTicket>>> {
        val response = eventRemoteDataSource.getEventTicketList(offset, limit)

        Result.Success(
            eventTicketResponseToEntityMapper.map(response)
        )
    }

    /**
     * The parameters here are ordered limit, then offset, and are passed to the API positionally
     * in that same order.
     */
    override suspend fun getEventTransactionList(limit: Int, offset: Int): Result<Page<EventTransactionOutput>> = safeApiCall<Result<Page<EventTransactionOutput>>> {
        val response = eventRemoteDataSource.getEventTransactionList(limit, offset)

        Result.Success(
            eventTransactionResponseToEntityListMapper.map(response)
        )
    }

    /**
     * The API result is ignored, so success means only that the call did not throw inside
     * safeApiCall.
     */
    override suspend fun postCancelEventTransaction(transactionId: Int): Result<Unit> = safeApiCall<Result<Unit>> {
        eventRemoteDataSource.postCancelEventTransaction(transactionId)

        Result.Success(Unit)
    }
}
