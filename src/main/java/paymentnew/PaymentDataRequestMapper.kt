/*
 * Flattens a PaymentData into a PaymentDataRequest. The price is split into a Double amount and a
 * currency name, and the buyer, card and recurrence fields are copied by name.
 */
package paymentnew

import br.com.velrerix.data.network.model.paymentnew.PaymentDataRequest
import app.core.mapper.Mapper
import app.mobile.core.data.model.payment.PaymentData

class PaymentDataRequestMapper : Mapper<PaymentData, PaymentDataRequest> {
    override fun map(input: PaymentData): PaymentDataRequest {
        // Two fields fall back to a second source. The card expiration uses
        // creditCardExpirationDate, else the nested card's expirationDate, and is null when the
        // card is absent too. The captcha token uses token, else sessionId.
        return PaymentDataRequest(
            reference = input.reference,
            amount = input.price.amount.toDouble(),
            name = input.fullName,
            email = input.email,
            document = input.document,
            phone = input.phone,
            installments = input.installments,
            maxInstallments = input.maxInstallments,
            minInstallments = input.minInstallments,
            isPixAvailable = input.pixAvailable,
            dueDays = input.dueDays,
            description = input.description,
            currency = input.price.currency.name,
            method = input.method,
            cardHolder = input.holderName,
            cardNumber = input.cardNumber,
            cardExpiration = input.creditCardExpirationDate ?: input.card?.expirationDate,
            cardSecurityCode = input.securityCode,
            isRecurrent = input.isRecurrent,
            recurrenceDay = input.recurrenceDay,
            captchaToken = input.token ?: input.sessionId
        )
    }
}
