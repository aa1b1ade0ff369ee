package br.com.velrerix.ui.payment.behavior.donation

import app.payment.behavior.PaymentBehavior
import app.payment.label.PaymentLabelResolver
import app.payment.options.PaymentOptionsProvider

/** The payment sheet as the donation screens use it: billet, card with installments and PIX; no tickets. */
class DonationPaymentOptionsBehavior : PaymentOptionsProvider {
    override fun supportsBillet(): Boolean = true
    override fun supportsCreditCard(): Boolean = true
    override fun supportsPix(): Boolean = true
    override fun supportsTicket(): Boolean = false
    override fun supportsInstallments(): Boolean = true
    override fun createLabelResolver(paymentContext: PaymentBehavior?): PaymentLabelResolver =
        PaymentLabelResolver(paymentContext)
}
