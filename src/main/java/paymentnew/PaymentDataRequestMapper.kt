package paymentnew

import br.com.velrerix.data.network.model.paymentnew.PaymentDataRequest
import app.core.mapper.Mapper
import app.core.common.domain.model.paymentnew.PaymentData

class PaymentDataRequestMapper : Mapper<PaymentData, PaymentDataRequest> {
    override fun map(input: PaymentData): PaymentDataRequest {
        // The price is split into two fields: amount is sent as a Double and currency by its name.
        // Every other field is copied unchanged.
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
            currency = input.price.currency.name
        )
    }
}
