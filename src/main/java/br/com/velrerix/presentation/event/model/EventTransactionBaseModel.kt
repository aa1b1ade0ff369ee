/*
 * Wraps one EventTransactionOutput and exposes its payment data, billet digits, PIX key and string
 * resource ids for display. Subclasses replace copyCode to decide what a copy action does, and
 * digitsCopied is a LiveData flag that starts with no value.
 */
package br.com.velrerix.presentation.event.model

import androidx.lifecycle.MutableLiveData
import app.event.ticket.EventTransactionOutput
import app.module.core.domain.model.payment.Payment
import app.event.ticket.model.PaymentMethodLabelMapper
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.jesuscopy.R

open class EventTransactionBaseModel(val entity: EventTransactionOutput) {
    open var copyCode: () -> Unit = {}
    var digitsCopied: MutableLiveData<Boolean> = MutableLiveData()

    fun getBilletDigits(): String? = entity.digits

    fun getBilletDigitsRaw(): String? = entity.digitsRaw

    /**
     * Only PaymentMethod.PIX selects the PIX label; every other payment method gets the generic
     * copy text.
     */
    fun getCopyCodeButtonText(): Int =
        if (entity.payment.method == PaymentMethod.PIX) {
            R.string.event_transaction_item_copy_code_for_pix
        } else {
            R.string.event_transaction_item_copy_code
        }

    fun getPayment(): Payment = entity.payment

    fun getPaymentStatus(): String? = entity.payment.status

    fun getPaymentTypeNameResource(): Int {
        return PaymentMethodLabelMapper(entity.payment.method).getLabelResId()
    }

    fun getPixDigits(): String? = entity.pixKey
}
