/*
 * Copies the seven fields of a network image response into the domain EventImage without defaults
 * or conversions.
 */
package app.event.mapper

import app.event.ticket.EventImage
import br.com.velrerix.data.network.model.event.EventImageResponse
import app.core.mapper.Mapper

/**
 * Map a EventImageResponse to EventImage
 */
class EventImageMapper : Mapper<EventImageResponse, EventImage> {
    override fun map(input: EventImageResponse): EventImage {
        // Unlike EventCategoryMapper, nulls are not replaced here, so image, appImage and
        // thumbnail keep whatever the response held.
        return EventImage(
            id = input.id,
            resourceUri = input.resourceUri,
            eventUri = input.eventUri,
            image = input.image,
            appImage = input.appImage,
            mainColor = input.mainColor,
            thumbnail = input.thumbnail
        )
    }
}
