package app.android.common.ui.model

/** The old donation sheet's name for a donation type's payment options. */
typealias DonationPaymentOptions = br.com.velrerix.domain.model.payment.PaymentOptions
