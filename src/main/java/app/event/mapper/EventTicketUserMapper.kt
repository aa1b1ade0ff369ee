/*
 * Copies a ticket user response into the domain ticket user, replacing a missing resource URI with
 * an empty string.
 */
package app.event.mapper

import app.core.mapper.Mapper
import app.event.ticket.EventTicketUser
import br.com.velrerix.data.network.model.event.EventTicketUserResponse

class EventTicketUserMapper : Mapper<EventTicketUserResponse, EventTicketUser> {
    override fun map(input: EventTicketUserResponse): EventTicketUser {
        return EventTicketUser(
            id = input.id,
            name = input.name,
            resourceUri = input.resourceUri ?: ""
        )
    }
}
