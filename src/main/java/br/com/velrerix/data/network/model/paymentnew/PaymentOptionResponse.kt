package br.com.velrerix.data.network.model.paymentnew

import com.google.gson.annotations.SerializedName

/** The payment terms of something sold (a ticket type): forms allowed, installments and price. */
data class PaymentOptionResponse(
    val id: Int?,
    @SerializedName("resource_uri") val resourceUri: String?,
    @SerializedName("billet_checked") val billetChecked: Boolean,
    val boleto: Boolean,
    @SerializedName("days_to_expire") val daysToExpire: Int?,
    @SerializedName("credit_card") val creditCard: Boolean,
    @SerializedName("pix_available") val pixAvailable: Boolean?,
    val installments: Int,
    @SerializedName("in_cash") val inCash: Boolean,
    val price: Double,
    @SerializedName("show_pix_warning") val showPixWarning: Boolean?,
)
