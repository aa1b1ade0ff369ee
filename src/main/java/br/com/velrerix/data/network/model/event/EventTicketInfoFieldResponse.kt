package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

/** A field of the ticket holder form; [choice] names its kind (text, cpf, date, phone, choices, upload...). */
data class EventTicketInfoFieldResponse(
    val id: Int,
    @SerializedName("resource_uri") val resourceUri: String,
    @SerializedName("event") val eventUri: String,
    val name: String,
    val choice: String?,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("is_required") val isRequired: Boolean,
    val question: EventTicketInfoFieldQuestionResponse?,
    @SerializedName("order_id") val orderId: Int
)
