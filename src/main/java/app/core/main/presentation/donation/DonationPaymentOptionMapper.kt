/*
 * Copies each donation type field by field into the Serializable option the payment sheet lists,
 * nesting its payment flags in Options and moving the type's currency in with them.
 */
package app.core.main.presentation.donation

import app.shared.core.common.mapper.CollectionMapper
import br.com.velrerix.domain.model.donation.DonationType

/** Donation types as the payment sheet lists them. */
class DonationPaymentOptionMapper : CollectionMapper<DonationType, DonationPaymentOption> {
    /**
     * Keeps the input's order and size: one option per type, and an empty list for an empty input.
     */
    override fun map(input: List<DonationType>): List<DonationPaymentOption> = input.map {
        DonationPaymentOption(
            id = it.id,
            name = it.name,
            image = it.image,
            resourceUri = it.resourceUri,
            paymentOptions = DonationPaymentOption.Options(
                billet = it.paymentOptions.billet,
                creditCard = it.paymentOptions.creditCard,
                pixAvailable = it.paymentOptions.pixAvailable,
                installments = it.paymentOptions.installments,
                showPixWarning = it.paymentOptions.showPixWarning,
                currency = it.currency,
            ),
            recurrenceConfig = it.recurrenceConfig,
            isRecurrenceEnabled = it.isRecurrenceEnabled,
        )
    }
}
