package br.com.velrerix.data.network.model.event

/** An answer to a holder form field ([id]): a text, an uploaded image or file token, or a choice id. */
data class EventTransactionTicketAdditionalInfoRequest(
    val id: Int,
    val text: String?,
    val image: String?,
    val choice: Int?,
    val upload: String?
)
