package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

/** One answer of a ticket holder's form. */
data class EventTicketBuyerInfoResponse(
    val id: Int,
    @SerializedName("field") val fieldUri: String,
    @SerializedName("field_name") val fieldName: String,
    val file: String?,
    val image: String?,
    val info: String?,
    val option: EventTicketInfoFieldQuestionChoiceResponse?,
    @SerializedName("resource_uri") val resourceUri: String
)
