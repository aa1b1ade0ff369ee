package br.com.velrerix.data.network.model.donation

import com.google.gson.annotations.SerializedName

/** A recorded donation; a billet one has its barcode digits, a PIX one its key and QR text. */
data class DonationResponse(
    val id: Long?,
    val method: String?,
    val digits: String?,
    @SerializedName("digits_raw") val digitsRaw: String?,
    @SerializedName("pix_key") val pixKey: String?,
    @SerializedName("pix_qr_code") val pixQrCode: String?,
)
