/*
 * Chooses the string resource for the payment action label from the method currently selected in
 * the payment context. resolveLabelRes routes the method to one of the open label hooks.
 * Subclasses can override resolveMethod to filter the method, or any hook to swap a label.
 */
package app.payment.label

import androidx.annotation.StringRes
import app.payment.behavior.PaymentBehavior
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.jesuscopy.R

open class PaymentLabelResolver(
    val paymentContext: PaymentBehavior?
) {

    /**
     * BOLETO and BILLET share the billet label. A null method, from no context or no selection,
     * gets the default, which in this class is the same resource as credit card.
     */
    @StringRes
    fun resolveLabelRes(): Int = when (resolveMethod(paymentContext)) {
        PaymentMethod.BOLETO,
        PaymentMethod.BILLET -> billetLabelRes()

        PaymentMethod.PIX -> pixLabelRes()
        PaymentMethod.CREDIT_CARD -> creditCardLabelRes()
        else -> defaultLabelRes()
    }

    open fun resolveMethod(paymentContext: PaymentBehavior?): PaymentMethod? =
        paymentContext?.selectedPaymentMethodData?.value

    @StringRes
    open fun billetLabelRes(): Int =
        R.string.event_ticket_purchase_ticket_payment_generate_billet

    @StringRes
    open fun pixLabelRes(): Int =
        R.string.event_ticket_purchase_ticket_payment_generate_pix_code

    @StringRes
    open fun creditCardLabelRes(): Int =
        R.string.event_ticket_purchase_ticket_payment_do_payment

    @StringRes
    open fun defaultLabelRes(): Int =
        R.string.event_ticket_purchase_ticket_payment_do_payment
}
