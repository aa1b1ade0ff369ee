/*
 * Holds the address of an event as ticket data carries it; every part is nullable, and snake_case
 * JSON keys map to camelCase properties.
 */
package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

data class EventTicketEventLocationResponse(
    val address: String?,
    @SerializedName("address_complement") val addressComplement: String?,
    @SerializedName("address_number") val addressNumber: String?,
    val city: String?,
    val country: String?,
    val neighborhood: String?,
    val state: String?,
    @SerializedName("zip_code") val zipCode: String?
)
