/*
 * Reports every payment method, ticket and installment option as unsupported. It builds a label
 * resolver whose kind depends on whether an availability validator was given: with one, a
 * TicketPaymentLabelResolver gates the method through it; without one, the base resolver uses the
 * selected method directly.
 */
package app.payment.options

import app.payment.behavior.PaymentBehavior
import app.payment.behavior.PaymentMethodAvailability
import app.payment.label.PaymentLabelResolver
import app.payment.label.TicketPaymentLabelResolver

class DefaultPaymentOptionsProvider(
    private val optionsValidator: PaymentMethodAvailability?
) : PaymentOptionsProvider {

    override fun supportsBillet(): Boolean = false

    override fun supportsCreditCard(): Boolean = false

    override fun supportsPix(): Boolean = false

    override fun supportsTicket(): Boolean = false

    override fun supportsInstallments(): Boolean = false

    override fun createLabelResolver(paymentContext: PaymentBehavior?): PaymentLabelResolver {
        val validator = optionsValidator

        return if (validator != null) {
            TicketPaymentLabelResolver(
                paymentContext = paymentContext,
                optionsValidator = validator
            )
        } else {
            PaymentLabelResolver(paymentContext)
        }
    }
}
