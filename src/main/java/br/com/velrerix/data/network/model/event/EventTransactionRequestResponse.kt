package br.com.velrerix.data.network.model.event

import com.google.gson.annotations.SerializedName

/** The created transaction: billet digits or the Pix code when the payment asks for them. */
data class EventTransactionRequestResponse(
    val id: Int?,
    val method: String?,
    val status: String?,
    val digits: String?,
    @SerializedName("digits_raw") val digitsRaw: String?,
    @SerializedName("pix_qr_code") val pixQrCode: String?,
    @SerializedName("pix_key") val pixKey: String?
)
