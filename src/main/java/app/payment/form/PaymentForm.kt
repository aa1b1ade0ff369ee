/*
 * Common contract for the payment method forms: availability, the method served, validation that
 * reports errors, and building request data from an optional amount.
 */
package app.payment.form

import app.mobile.core.data.model.payment.PaymentData
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentMethod

interface PaymentForm {
    val isAvailable: Boolean
    val paymentMethod: PaymentMethod
    fun validate(): Boolean
    fun buildPaymentRequest(amount: Money?): PaymentData?
}
