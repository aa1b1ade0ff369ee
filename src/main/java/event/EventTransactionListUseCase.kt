/*
 * Fetches one page of event transactions from the repository as a Result wrapping a Page of
 * transaction outputs, and exposes the repository as a public property.
 */
package event

import app.model.paging.Page
import app.event.ticket.EventTransactionOutput
import app.data.repository.EventRepository
import br.com.velrerix.common.model.Result

class EventTransactionListUseCase(val repository: EventRepository) {
    suspend fun getEventTransactions(page: Int, pageSize: Int): Result<Page<EventTransactionOutput>> =
        repository.getEventTransactionList(page, pageSize)
}
