package br.com.velrerix.data.network.model.donation

import br.com.velrerix.data.network.model.paymentnew.PaymentDataRequest
import com.google.gson.annotations.SerializedName

/** A donation posted to `api/v1/donation/`: the donation type's resource URI and the payment. */
data class DonationRequest(
    @SerializedName("donation_type") val donationType: String,
    @SerializedName("payment_data") val paymentData: PaymentDataRequest,
)
