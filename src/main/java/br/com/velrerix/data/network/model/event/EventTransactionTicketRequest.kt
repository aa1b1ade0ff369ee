package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

/** One ticket of a purchase: its type's id and its holder's answers. */
data class EventTransactionTicketRequest(
    @SerializedName("ticket_type") val eventTicketTypeUri: Int,
    @SerializedName("additional_info_answers") val additionalInfoAnswers: List<EventTransactionTicketAdditionalInfoRequest>
)
