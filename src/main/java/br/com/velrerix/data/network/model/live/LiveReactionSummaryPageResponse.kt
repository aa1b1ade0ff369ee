/*
 * Holds reaction totals by name, plus a new transmission when the server sends one.
 */
package br.com.velrerix.data.network.model.live

import com.google.gson.annotations.SerializedName

data class LiveReactionSummaryPageResponse(
    val objects: List<LiveReactionSummaryResponse>,
    @SerializedName("new_transmission") val newTransmission: LiveTransmissionResponse?
)
