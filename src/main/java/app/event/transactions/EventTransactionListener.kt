/*
 * Receives the actions a user can raise on a transaction, each handed the transaction model it
 * concerns.
 */
package app.event.transactions

import br.com.velrerix.presentation.event.model.EventTransactionListModel

interface EventTransactionListener {
    fun onTicketDetailClick(model: EventTransactionListModel)
    fun onDetailsClick(model: EventTransactionListModel)
    fun openEventTicketDetail(model: EventTransactionListModel)
    fun onRefundClick(model: EventTransactionListModel)
    fun onDeleteClick(model: EventTransactionListModel)
}
