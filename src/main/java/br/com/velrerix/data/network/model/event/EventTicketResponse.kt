package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

/** A ticket; [currency] is its transaction's, set by the transaction mapper. */
data class EventTicketResponse(
    val id: Int,
    val code: String?,
    @SerializedName("short_code") val shortCode: String?,
    val price: Double?,
    var currency: String?,
    val status: String?,
    val method: String?,
    @SerializedName("full_name") val fullName: String?,
    @SerializedName("holder") val owner: EventTicketUserResponse?,
    @SerializedName("ticket_type") val ticketType: EventTicketTypeResponse?,
    @SerializedName("event") val ticketEvent: EventTicketEventResponse?,
    val transaction: EventTicketTransactionResponse?,
    @SerializedName("additional_infos") val additionalInfos: List<EventTicketBuyerInfoResponse>?
)
