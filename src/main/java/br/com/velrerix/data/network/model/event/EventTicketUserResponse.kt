/*
 * Holds a ticket's holder: an id, an optional name and an optional resource URI.
 */
package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

data class EventTicketUserResponse(val id: Int, val name: String?, @SerializedName("resource_uri") val resourceUri: String?)
