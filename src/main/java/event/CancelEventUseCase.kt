/*
 * Posts a cancel transaction for the given id through the repository and returns its result.
 */
package event

import app.data.repository.EventRepository

class CancelEventUseCase(private val repository: EventRepository) {
    suspend fun cancelEvent(uuid: Int) =
        repository.postCancelEventTransaction(uuid)
}
