/*
 * Turns a ticket type response into the domain ticket type. The price is built from an amount plus
 * a currency code, the sale interval from the start and end dates, and stub small groups from bare
 * names.
 */
package app.event.mapper

import app.core.mapper.Mapper
import app.common.core.domain.model.date.DateInterval
import app.event.ticket.EventTicketType
import br.com.velrerix.data.network.model.event.EventTicketTypeResponse
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.smallgroup.SmallGroup

class EventTicketTypeMapper : Mapper<EventTicketTypeResponse, EventTicketType> {
    override fun map(input: EventTicketTypeResponse): EventTicketType {
        // A null price gives no Money at all, so the currency lookup never runs. A null
        // resourceUri becomes an empty string.
        return EventTicketType(
            id = input.id,
            available = input.available,
            name = input.name,
            price = input.price?.let { Money(it, Money.currencyOf(input.currency)) },
            quantity = input.quantity,
            resourceUri = input.resourceUri ?: "",
            totalSold = input.totalSold,
            // The sale interval is only known when both dates are present
            dateInterval = input.startDate?.let { startDate ->
                input.endDate?.let { endDate ->
                    DateInterval(
                        startTimeStamp = startDate,
                        endTimeStamp = endDate
                    )
                }
            },
            smallGroups = input.smallGroupsNames?.map {
                // The response gives only names, so the other three SmallGroup arguments are null.
                // A null name list stays null rather than becoming an empty list.
                SmallGroup(null, it, null, null)
            }
        )
    }
}
