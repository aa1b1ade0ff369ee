/*
 * Works in the opposite direction to the other mappers here, turning a domain
 * EventTicketInfoFieldFileSubmit into the EventTicketInfoFieldFileRequest sent over the network.
 */
package app.event.mapper

import app.event.ticket.EventTicketInfoFieldFileSubmit
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileRequest
import app.core.mapper.Mapper

/**
 * Map an EventTicketInfoFieldFileSubmit to EventTicketInfoFieldFileRequest
 */
class EventTicketInfoFieldFileRequestMapper : Mapper<EventTicketInfoFieldFileSubmit, EventTicketInfoFieldFileRequest> {

    override fun map(input: EventTicketInfoFieldFileSubmit): EventTicketInfoFieldFileRequest {
        // name, contentType, file and eventResourceUri pass through as given; this mapper does no
        // encoding or size handling of file.
        return EventTicketInfoFieldFileRequest(
            name = input.name,
            contentType = input.contentType,
            file = input.file,
            eventResourceUri = input.eventResourceUri
        )
    }
}
