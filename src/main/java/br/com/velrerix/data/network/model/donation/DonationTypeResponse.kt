package br.com.velrerix.data.network.model.donation

import br.com.velrerix.data.network.model.payment.PaymentOptionsResponse
import com.google.gson.annotations.SerializedName

/** A donation type as `api/v1/donation-type/` lists it. */
data class DonationTypeResponse(
    val id: Long,
    val name: String,
    val image: String?,
    val highlighted: Boolean?,
    @SerializedName("is_recurrence_enabled") val isRecurrenceEnabled: Boolean?,
    @SerializedName("payment_options") val paymentOptions: PaymentOptionsResponse,
    @SerializedName("resource_uri") val resourceUri: String?,
    val currency: String?,
)
