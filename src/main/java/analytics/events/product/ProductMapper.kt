/*
 * Turns ticket types into analytics items, one per distinct id, counting repeated ids as quantity.
 */
package analytics.events.product

import analytics.AnalyticsItem
import app.event.ticket.EventTicketType
import app.shared.core.common.mapper.CollectionMapper

class ProductMapper : CollectionMapper<EventTicketType, AnalyticsItem> {
    /**
     * For ids [3, 3, 7] this yields id 3 with quantity 2 and id 7 with quantity 1; name and price
     * come from the first match, and a missing price becomes 0.0.
     */
    override fun map(input: List<EventTicketType>): List<AnalyticsItem> =
        input
            .distinctBy { it.id }
            .map { itt ->
                AnalyticsItem(
                    id = itt.id,
                    name = itt.name,
                    value = itt.price?.amount?.toDouble() ?: 0.0,
                    quantity = input.filter { it.id == itt.id }.size
                )
            }
}
