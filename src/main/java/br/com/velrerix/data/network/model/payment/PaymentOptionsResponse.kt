package br.com.velrerix.data.network.model.payment

import com.google.gson.annotations.SerializedName

/** The payment forms a donation type takes. */
data class PaymentOptionsResponse(
    val billet: Boolean?,
    @SerializedName("credit_card") val creditCard: Boolean?,
    @SerializedName("pix_available") val pixAvailable: Boolean?,
    val installments: Int?,
    @SerializedName("show_pix_warning") val showPixWarning: Boolean?,
)
