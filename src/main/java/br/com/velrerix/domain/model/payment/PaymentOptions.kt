package br.com.velrerix.domain.model.payment

import java.io.Serializable

/** The payment forms a donation type takes, and how many card installments it allows. */
data class PaymentOptions(
    @get:JvmName("isBillet") val billet: Boolean,
    @get:JvmName("isCreditCard") val creditCard: Boolean,
    val pixAvailable: Boolean,
    val installments: Int,
    val showPixWarning: Boolean,
) : Serializable {

    constructor(billet: Boolean, creditCard: Boolean, installments: Int, pixAvailable: Boolean, showPixWarning: Boolean) :
        this(billet, creditCard, pixAvailable, installments, showPixWarning)

    /** The old donation sheet's order, with whether the type takes monthly donations. */
    constructor(
        billet: Boolean,
        creditCard: Boolean,
        pixAvailable: Boolean,
        installments: Int,
        isRecurrenceEnabled: Boolean,
        showPixWarning: Boolean,
    ) : this(billet, creditCard, pixAvailable, installments, showPixWarning) {
        this.isRecurrenceEnabled = isRecurrenceEnabled
    }

    var isRecurrenceEnabled: Boolean = false
        private set

    val isBilletTheOnlyPaymentAvailable: Boolean get() = billet && !creditCard && !pixAvailable
}
