package br.com.velrerix.data.network.model.paymentnew

import com.google.gson.annotations.SerializedName

/** The payment part of a donation or ticket request. */
data class PaymentDataRequest(
    val reference: String? = null,
    val amount: Double,
    val name: String? = null,
    val email: String? = null,
    val document: String? = null,
    val phone: String? = null,
    val installments: Int? = null,
    @SerializedName("max_installments") val maxInstallments: Int? = null,
    @SerializedName("min_installments") val minInstallments: Int? = null,
    @SerializedName("pix_available") val isPixAvailable: Boolean? = null,
    @SerializedName("due_days") val dueDays: Int? = null,
    val description: String? = null,
    val currency: String,
    val method: String? = null,
    @SerializedName("card_holder") val cardHolder: String? = null,
    @SerializedName("card_number") val cardNumber: String? = null,
    @SerializedName("card_expiration") val cardExpiration: String? = null,
    @SerializedName("card_security_code") val cardSecurityCode: String? = null,
    @SerializedName("is_recurrent") val isRecurrent: Boolean? = null,
    @SerializedName("recurrence_day") val recurrenceDay: Int? = null,
    @SerializedName("captcha_token") val captchaToken: String? = null,
)
