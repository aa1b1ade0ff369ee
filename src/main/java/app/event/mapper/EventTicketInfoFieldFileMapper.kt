/*
 * Converts an uploaded info-field file response into EventTicketInfoFieldFile by copying its four
 * fields.
 */
package app.event.mapper

import app.event.ticket.EventTicketInfoFieldFile
import br.com.velrerix.data.network.model.event.EventTicketInfoFieldFileResponse
import app.core.mapper.Mapper

/**
 * Map EventTicketInfoFieldFileResponse to EventTicketInfoFieldFile
 */
class EventTicketInfoFieldFileMapper : Mapper<EventTicketInfoFieldFileResponse, EventTicketInfoFieldFile> {

    override fun map(input: EventTicketInfoFieldFileResponse): EventTicketInfoFieldFile {
        // The token is copied verbatim alongside resourceUri, file and image; nothing here reads
        // or checks it.
        return EventTicketInfoFieldFile(
            resourceUri = input.resourceUri,
            file = input.file,
            image = input.image,
            token = input.token
        )
    }
}
