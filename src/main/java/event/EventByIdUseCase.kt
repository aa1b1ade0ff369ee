/*
 * Loads a single event by id through the repository and returns its result unchanged.
 */
package event

import app.data.repository.EventRepository

class EventByIdUseCase(private val repository: EventRepository) {
    suspend fun getEventById(id: Int) = repository.getEvent(id)
}
