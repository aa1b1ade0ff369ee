/*
 * Takes an EventRepository at construction but declares no members of its own.
 */
package event

import app.data.repository.EventRepository

class EventSource(private val repository: EventRepository)
