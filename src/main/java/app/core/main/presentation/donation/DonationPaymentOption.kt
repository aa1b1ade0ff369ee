package app.core.main.presentation.donation

import br.com.velrerix.domain.model.currency.Currency
import java.io.Serializable

/** A donation type offered in the payment sheet's list, with the payment forms it takes. */
data class DonationPaymentOption(
    val id: Long,
    val name: String,
    val image: String?,
    val resourceUri: String?,
    val paymentOptions: Options,
    val recurrenceConfig: Any?,
    val isRecurrenceEnabled: Boolean,
) : Serializable {
    data class Options(
        val billet: Boolean,
        val creditCard: Boolean,
        val pixAvailable: Boolean,
        val installments: Int,
        val showPixWarning: Boolean,
        val currency: Currency?,
    ) : Serializable
}
