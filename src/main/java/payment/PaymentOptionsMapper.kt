/*
 * Converts a PaymentOptionsResponse into PaymentOptions, treating each missing flag as false and a
 * missing installment count as 1.
 */
package payment

import br.com.velrerix.data.network.model.payment.PaymentOptionsResponse
import br.com.velrerix.domain.model.payment.PaymentOptions
import app.core.mapper.Mapper

class PaymentOptionsMapper : Mapper<PaymentOptionsResponse, PaymentOptions> {
    override fun map(input: PaymentOptionsResponse): PaymentOptions {
        // Arguments are positional, in the order billet, credit card, Pix, installments and Pix
        // warning.
        return PaymentOptions(
            input.billet ?: false,
            input.creditCard ?: false,
            input.pixAvailable ?: false,
            input.installments ?: 1,
            input.showPixWarning ?: false
        )
    }
}
