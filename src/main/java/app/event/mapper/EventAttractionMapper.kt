/*
 * Converts one network attraction response into the domain EventAttraction by copying its eight
 * fields across one for one. There are no defaults, checks or conversions, so whatever the
 * response holds reaches the domain object as is.
 */
package app.event.mapper

import app.event.ticket.EventAttraction
import br.com.velrerix.data.network.model.event.EventAttractionResponse
import app.core.mapper.Mapper

class EventAttractionMapper : Mapper<EventAttractionResponse, EventAttraction> {
    override fun map(input: EventAttractionResponse): EventAttraction {
        return EventAttraction(
            id = input.id,
            resourceUri = input.resourceUri,
            name = input.name,
            title = input.title,
            description = input.description,
            photo = input.photo,
            url = input.url,
            eventUri = input.eventUri
        )
    }
}
