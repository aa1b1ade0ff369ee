package app.data.repository

import app.event.ticket.Event
import app.event.ticket.EventCategory
import app.event.ticket.EventTicket
import app.event.ticket.EventTicketBuyerInfo
import app.event.ticket.EventTicketInfoFieldFile
import app.event.ticket.EventTicketInfoFieldFileSubmit
import app.event.ticket.EventTransactionInput
import app.event.ticket.EventTransactionOutput
import br.com.velrerix.common.model.Result
import app.model.paging.Page
import java.util.Date

interface EventRepository {
    /** The answers of a ticket's holder form. */
    suspend fun getEventTicketBuyerInfoList(ticketId: Int): Result<List<EventTicketBuyerInfo>>

    /**
     * One page of events from [offset], [limit] long; every filter after them is nullable and unset when null.
     * Dates: [startDateGte] and [day] count by day, the other bounds by the instant.
     */
    suspend fun getEventList(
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
    ): Result<Page<Event>>

    /**
     * Carries no payload; only success or failure is reported through Result.
     */
    suspend fun postCancelEventTransaction(transactionId: Int): Result<Unit>

    suspend fun getEventTransactionList(limit: Int, offset: Int): Result<Page<EventTransactionOutput>>

    suspend fun getEventTicketList(offset: Int, limit: Int): Result<Page<EventTicket>>

    suspend fun getCategoryList(): Result<Page<EventCategory>>

    suspend fun getEvent(eventId: Int): Result<Event>

    suspend fun postEventTicketInfoFieldFile(eventTicketInfoFieldFileSubmit: EventTicketInfoFieldFileSubmit): Result<EventTicketInfoFieldFile>

    /** Buys tickets: with payment data the server answers the transaction, without it (free tickets) nothing. */
    suspend fun postEventTransaction(eventTransactionInput: EventTransactionInput): Result<EventTransactionOutput>
}
