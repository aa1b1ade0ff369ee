package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

/** The question behind a "choices" field, with its options. */
data class EventTicketInfoFieldQuestionResponse(
    val id: Int,
    @SerializedName("resource_uri") val resourceUri: String,
    @SerializedName("event") val eventResourceUri: String?,
    val title: String,
    @SerializedName("is_reusable") val isReusable: Boolean,
    @SerializedName("is_active") val isActive: Boolean,
    @SerializedName("question_type") val questionType: String,
    @SerializedName("tertiary_group") val tertiaryGroup: String?,
    val origin: String?,
    @SerializedName("multiple_choices") val multipleChoices: List<EventTicketInfoFieldQuestionChoiceResponse>?
)
