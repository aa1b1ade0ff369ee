package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

/** A transaction of "my tickets": its payment, its event and its tickets. */
data class EventTransactionResponse(
    val id: Int,
    val method: String?,
    val status: String?,
    val digits: String?,
    @SerializedName("digits_raw") val digitsRaw: String?,
    val price: Double?,
    val currency: String?,
    @SerializedName("pix_qr_code") val pixQrCode: String?,
    @SerializedName("pix_key") val pixKey: String?,
    val event: EventTicketEventResponse?,
    val tickets: List<EventTicketResponse>?
)
