/*
 * Describes one ticket type for an event. Price, the stock counts (available, quantity,
 * totalSold), the date interval and the small groups may each be null, so callers must handle
 * missing values.
 */
package app.event.ticket

import app.common.core.domain.model.date.DateInterval
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.smallgroup.SmallGroup

data class EventTicketType(
    val id: Int,
    val available: Int?,
    val name: String,
    val price: Money?,
    val quantity: Int?,
    val resourceUri: String,
    val totalSold: Int?,
    val dateInterval: DateInterval?,
    val smallGroups: List<SmallGroup>?
)
