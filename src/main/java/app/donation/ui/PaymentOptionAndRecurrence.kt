/*
 * isUniqueRecurrence needs a non-null option that is valid and enabled, and a UNIQUE recurrence.
 * Anything else gives false.
 */
package app.donation.ui

import app.payment.PaymentOption
import br.com.velrerix.presentation.donation.options.RecurrencePeriod

data class PaymentOptionAndRecurrence(
    var paymentOption: PaymentOption?,
    var recurrence: RecurrencePeriod?
) {
    fun isUniqueRecurrence() = paymentOption?.let {
        it.isValid && it.isEnabled && recurrence == RecurrencePeriod.UNIQUE
    } ?: false
}
