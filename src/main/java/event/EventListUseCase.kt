/*
 * Fetches the ticket-buyer info list for a group id from the repository.
 */
package event

import app.data.repository.EventRepository

class EventListUseCase(private val repository: EventRepository) {
    suspend fun getEvents(groupId: Int) = repository.getEventTicketBuyerInfoList(groupId)
}
