/*
 * Holds the total count of one reaction, keyed by its name.
 */
package br.com.velrerix.data.network.model.live

data class LiveReactionSummaryResponse(val name: String, val total: Int)
