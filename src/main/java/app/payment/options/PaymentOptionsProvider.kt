/*
 * Declares which payment methods, ticket and installment features a flow supports, and creates the
 * label resolver for a given payment context.
 */
package app.payment.options

import app.payment.behavior.PaymentBehavior
import app.payment.label.PaymentLabelResolver

interface PaymentOptionsProvider {
    fun supportsBillet(): Boolean
    fun supportsCreditCard(): Boolean
    fun supportsPix(): Boolean
    fun supportsTicket(): Boolean
    fun supportsInstallments(): Boolean
    fun createLabelResolver(paymentContext: PaymentBehavior?): PaymentLabelResolver
}
