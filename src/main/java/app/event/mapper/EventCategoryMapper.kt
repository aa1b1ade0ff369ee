/*
 * Converts a network category response into the domain EventCategory in one pass, with no other
 * state.
 */
package app.event.mapper

import app.event.ticket.EventCategory
import br.com.velrerix.data.network.model.event.EventCategoryResponse
import app.core.mapper.Mapper

class EventCategoryMapper : Mapper<EventCategoryResponse, EventCategory> {
    override fun map(input: EventCategoryResponse): EventCategory {
        // A null title, image or mainColor becomes an empty string and a null onBlacklist becomes
        // false; id and resourceUri pass through unchanged.
        return EventCategory(
            id = input.id,
            resourceUri = input.resourceUri,
            title = input.title ?: String(),
            image = input.image ?: String(),
            mainColor = input.mainColor ?: String(),
            onBlacklist = input.onBlacklist ?: false
        )
    }
}
