/*
 * Converts an event location response into EventTicketEventLocation by copying the eight address
 * parts field by field.
 */
package app.event.mapper

import app.event.ticket.EventTicketEventLocation
import br.com.velrerix.data.network.model.event.EventTicketEventLocationResponse
import app.core.mapper.Mapper

/**
 * Map an EventTicketEventLocationResponse to EventTicketEventLocation
 */
class EventTicketEventLocationMapper : Mapper<EventTicketEventLocationResponse, EventTicketEventLocation> {
    override fun map(input: EventTicketEventLocationResponse): EventTicketEventLocation {
        // No part is defaulted, joined or formatted here, so a missing number, complement or zip
        // code reaches the domain object exactly as the response gave it.
        return EventTicketEventLocation(
            address = input.address,
            addressComplement = input.addressComplement,
            addressNumber = input.addressNumber,
            city = input.city,
            country = input.country,
            neighborhood = input.neighborhood,
            state = input.state,
            zipCode = input.zipCode
        )
    }
}
