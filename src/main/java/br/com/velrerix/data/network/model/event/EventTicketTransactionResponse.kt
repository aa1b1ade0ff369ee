/*
 * Holds a ticket's payment summary: id, method, status and optional digits.
 */
package br.com.velrerix.data.network.model.event

data class EventTicketTransactionResponse(val id: Int, val method: String, val status: String, val digits: String?)
