package app.data.repository

import app.event.ticket.Event
import app.event.ticket.EventCategory
import app.event.ticket.EventTicketBuyerInfo
import app.event.ticket.EventTicketInfoFieldFile
import app.event.ticket.EventTicketInfoFieldFileSubmit
import app.event.ticket.EventTransactionInput
import app.event.ticket.EventTransactionOutput
import br.com.velrerix.common.model.Result
import app.model.paging.Page
import java.util.Date

interface EventRepository {

    suspend fun getGroupEvents(groupId: Int): Result<List<EventTicketBuyerInfo>>

    /**
     * Only size and currentPage are required; every filter after them is nullable. categories is
     * taken as a MutableList.
     */
    suspend fun getEvents(
        size: Int,
        currentPage: Int,
        active: Boolean?,
        isOnline: Boolean?,
        isFree: Boolean?,
        startDateFrom: Date?,
        startDateTo: Date?,
        endDateFrom: Date?,
        endDateTo: Date?,
        sendToApp: Boolean?,
        featured: Boolean?,
        categories: MutableList<Int>?,
        isPaid: Boolean?,
        promotionalCode: Boolean?,
        showTickets: Boolean?,
        eventDate: Date?,
        isCancelled: Boolean?,
        soldOut: Boolean?,
        promoted: Boolean?,
        title: String?
    ): Result<Page<Event>>

    /**
     * Carries no payload; only success or failure is reported through Result.
     */
    suspend fun postCancelEventTransaction(id: Int): Result<Unit>

    suspend fun getEventTransactionList(groupId: Int, page: Int): Result<Page<EventTransactionOutput>>

    suspend fun getCategoryList(): Result<Page<EventCategory>>

    suspend fun getEvent(id: Int): Result<Event>

    suspend fun updateEvent(eventTicketInfoFieldFileSubmit: EventTicketInfoFieldFileSubmit): Result<EventTicketInfoFieldFile>

    suspend fun createEvent(eventTransactionInput: EventTransactionInput): Result<EventTransactionOutput>
}
