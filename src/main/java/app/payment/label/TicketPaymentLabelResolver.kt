/*
 * Hides the selected method when the availability check fails: resolveMethod then returns null, so
 * resolveLabelRes falls through to the default, which this subclass turns into the get-tickets
 * label instead of the do-payment one.
 */
package app.payment.label

import app.payment.behavior.PaymentBehavior
import app.payment.behavior.PaymentMethodAvailability
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.jesuscopy.R

open class TicketPaymentLabelResolver(
    paymentContext: PaymentBehavior?,
    private val optionsValidator: PaymentMethodAvailability
) : PaymentLabelResolver(paymentContext) {

    override fun resolveMethod(paymentContext: PaymentBehavior?): PaymentMethod? =
        if (optionsValidator.isMethodAvailable()) {
            super.resolveMethod(paymentContext)
        } else {
            null
        }

    override fun defaultLabelRes(): Int =
        R.string.event_ticket_purchase_ticket_payment_get_tickets
}
