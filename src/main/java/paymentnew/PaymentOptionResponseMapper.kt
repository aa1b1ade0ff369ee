/*
 * Maps a PaymentOptionResponse into a PaymentEntity, copying its fields by name and wrapping the
 * bare price in a Money.
 */
package paymentnew

import br.com.velrerix.data.network.model.paymentnew.PaymentOptionResponse
import br.com.velrerix.domain.model.currency.Money
import app.core.mapper.Mapper
import app.mobile.core.data.model.payment.PaymentEntity

class PaymentOptionResponseMapper : Mapper<PaymentOptionResponse, PaymentEntity> {
    override fun map(input: PaymentOptionResponse): PaymentEntity {
        // The currency comes from Money.defaultCurrency(), not from the response. The entity's
        // billet field is filled from billetChecked. Only pixAvailable and showPixWarning get
        // defaults, both false when null.
        return PaymentEntity(
            id = input.id,
            resourceUri = input.resourceUri,
            billet = input.billetChecked,
            boleto = input.boleto,
            daysToExpire = input.daysToExpire,
            creditCard = input.creditCard,
            pixAvailable = input.pixAvailable ?: false,
            installments = input.installments,
            inCash = input.inCash,
            price = Money(input.price, Money.defaultCurrency()),
            showPixWarning = input.showPixWarning ?: false
        )
    }
}
