package core.app.common.presentation.donation

import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.payment.PaymentOptions

/** A donation type as the old donation sheet pays it: its resource URI as [donationType], name, options, currency. */
data class DonationPaymentType(
    val id: Long,
    val name: String,
    val paymentOptions: PaymentOptions,
    val resourceUri: String?,
    val currency: Currency,
) {
    val donationType: String get() = resourceUri.orEmpty()
    val installments: Installments get() = Installments(paymentOptions.installments)

    data class Installments(val maxInstallments: Int)
}
