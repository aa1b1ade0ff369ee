package core.app.common.presentation.payment

/** The old donation sheet's name for a donation type's payment options. */
typealias PaymentOptions = br.com.velrerix.domain.model.payment.PaymentOptions
