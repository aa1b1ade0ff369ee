/*
 * Converts a DonationTypeResponse into a DonationType, filling nullable flags with defaults and
 * delegating payment options to the injected mapper.
 */
package app.mapper.donation

import br.com.velrerix.data.network.model.donation.DonationTypeResponse
import br.com.velrerix.data.network.model.payment.PaymentOptionsResponse
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.domain.model.payment.PaymentOptions
import app.core.mapper.Mapper

class DonationTypeMapper(
    private val paymentOptionsMapper: Mapper<PaymentOptionsResponse, PaymentOptions>
) : Mapper<DonationTypeResponse, DonationType> {
    override fun map(input: DonationTypeResponse): DonationType {
        // Null highlighted or isRecurrenceEnabled become false; a null currency leaves the money
        // value null, otherwise Money.fromCurrency builds it from the currency value.
        return DonationType(
            input.id,
            input.name,
            input.image,
            input.highlighted ?: false,
            input.isRecurrenceEnabled ?: false,
            paymentOptionsMapper.map(input.paymentOptions),
            input.resourceUri,
            input.currency?.let { Money.fromCurrency(it) }
        )
    }
}
