package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

/** A ticket type of an event; [currency] is the event's, set by the event mapper. */
data class EventTicketTypeResponse(
    val id: Int,
    val available: Int?,
    val name: String,
    val price: Double?,
    var currency: String?,
    val quantity: Int?,
    @SerializedName("resource_uri") val resourceUri: String?,
    @SerializedName("total_sold") val totalSold: Int?,
    @SerializedName("start_date") val startDate: String?,
    @SerializedName("end_date") val endDate: String?,
    @SerializedName("small_groups_names") val smallGroupsNames: List<String>?
)
