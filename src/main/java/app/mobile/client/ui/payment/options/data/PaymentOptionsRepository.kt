package app.mobile.client.ui.payment.options.data

/** The home's name for the donation payment options. */
typealias PaymentOptionsRepository = br.com.velrerix.ui.payment.behavior.donation.DonationPaymentOptionsBehavior
