/*
 * Builds a purchased EventTicket from its network response, turning the raw price into Money. The
 * owner, ticket type, event summary and transaction are passed to four injected entity mappers.
 * The mapper keeps no state of its own, so each call depends only on its input and those
 * collaborators.
 */
package app.event.mapper

import app.event.ticket.EventTicket
import app.event.ticket.EventTicketEvent
import app.event.ticket.EventTicketTransaction
import app.event.ticket.EventTicketType2
import app.event.ticket.EventTicketUser
import br.com.velrerix.data.network.model.event.EventTicketEventResponse
import br.com.velrerix.data.network.model.event.EventTicketResponse
import br.com.velrerix.data.network.model.event.EventTicketTransactionResponse
import br.com.velrerix.data.network.model.event.EventTicketTypeResponse
import br.com.velrerix.data.network.model.event.EventTicketUserResponse
import br.com.velrerix.domain.model.currency.Money
import app.common.core.mapping.contract.EntityMapper
import app.core.mapper.Mapper

/**
 * Map a EventTicketResponse to EventTicket
 */

class EventTicketMapper constructor(
        private val userMapper: EntityMapper<EventTicketUserResponse, EventTicketUser>,
        private val ticketTypeMapper: EntityMapper<EventTicketTypeResponse, EventTicketType2>,
        private val ticketEventMapper: EntityMapper<EventTicketEventResponse, EventTicketEvent>,
        private val transactionMapper: EntityMapper<EventTicketTransactionResponse, EventTicketTransaction>
) : Mapper<EventTicketResponse, EventTicket> {

    override fun map(input: EventTicketResponse): EventTicket {
        return EventTicket(
                id = input.id,
                code = input.code,
                shortCode = input.shortCode,
                price = input.price?.let { Money(it.toDouble(), Money.getCurrency(input.currency)) },
                status = input.status,
                method = input.method,
                fullName = input.fullName,
                owner = userMapper.map(input.owner),
                ticketType = ticketTypeMapper.map(input.ticketType),
                event = ticketEventMapper.map(input.ticketEvent),
                transaction = transactionMapper.map(input.transaction)
        )
    }
}
