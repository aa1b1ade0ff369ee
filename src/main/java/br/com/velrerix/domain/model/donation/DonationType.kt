package br.com.velrerix.domain.model.donation

import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.payment.PaymentOptions
import java.io.Serializable

/** A cause one can give to, with the payment forms it takes; [resourceUri] names it in a donation request. */
data class DonationType(
    val id: Long,
    val name: String,
    val image: String?,
    val highlighted: Boolean,
    val isRecurrenceEnabled: Boolean,
    val paymentOptions: PaymentOptions,
    val resourceUri: String?,
    val currency: Currency?,
    val recurrenceConfig: Any? = null,
) : Serializable {

    /** The order the payment sheet builds a type in from a chosen option. */
    constructor(
        id: Long,
        resourceUri: String?,
        image: String?,
        highlighted: Boolean,
        currency: Currency?,
        paymentOptions: PaymentOptions,
        recurrenceConfig: Any?,
        isRecurrenceEnabled: Boolean,
        name: String,
    ) : this(id, name, image, highlighted, isRecurrenceEnabled, paymentOptions, resourceUri, currency, recurrenceConfig)
}
