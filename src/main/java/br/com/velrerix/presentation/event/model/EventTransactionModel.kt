/*
 * Adds only a replaceable closeDialog callback, a no-op by default, to the base transaction model.
 */
package br.com.velrerix.presentation.event.model

import app.event.ticket.EventTransactionOutput

class EventTransactionModel(entity: EventTransactionOutput) : EventTransactionBaseModel(entity) {
    var closeDialog: () -> Unit = {}
}
