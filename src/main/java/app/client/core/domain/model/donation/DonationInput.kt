package app.client.core.domain.model.donation

import app.mobile.core.data.model.payment.PaymentData

/** A donation to send: the donation type's resource URI and the filled payment form. */
data class DonationInput(val donationId: String, val paymentData: PaymentData)
