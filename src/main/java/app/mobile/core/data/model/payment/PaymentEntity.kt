package app.mobile.core.data.model.payment

import br.com.velrerix.domain.model.currency.Money

/** What a payment is for and how it may be paid: the forms allowed, installments and the price. */
data class PaymentEntity(
    val id: Int?,
    val resourceUri: String?,
    val billet: Boolean,
    val boleto: Boolean,
    val daysToExpire: Int?,
    val creditCard: Boolean,
    val pixAvailable: Boolean,
    val installments: Int,
    val inCash: Boolean,
    val price: Money,
    val isRecurrenceEnabled: Boolean = false,
    val showPixWarning: Boolean,
) {
    val isBilletEnabled: Boolean get() = billet
    val isBoletoEnabled: Boolean get() = boleto
    val isCreditCardEnabled: Boolean get() = creditCard
    val isPixEnabled: Boolean get() = pixAvailable
    val feeValue: Money get() = price
    val total: Money get() = price
}
