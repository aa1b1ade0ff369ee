package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

/** An option of a question; [isOther] asks for a free text too. */
data class EventTicketInfoFieldQuestionChoiceResponse(
    val id: Int,
    val name: String,
    @SerializedName("is_other") val isOther: Boolean,
    @SerializedName("resource_uri") val resourceUri: String,
    @SerializedName("question") val questionUri: String
)
