/*
 * Collects the CPF for a PIX payment, validates it, and builds a PaymentData that carries that CPF
 * and the fee, with every card, installment and recurrence field null and isRecurrent false.
 * Availability follows only the entity's PIX flag. Validation errors are keyed under PIX in a
 * fresh map pushed to errorFields, so an empty map after validate means the CPF passed.
 */
package app.payment.form

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.mobile.core.data.model.payment.PaymentData
import app.mobile.core.data.model.payment.PaymentEntity
import app.mobile.core.util.validation.FieldValidator
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.jesuscopy.R
import java.util.EnumMap

class PixPaymentForm(
    private val entity: PaymentEntity,
    private val errorFields: MutableLiveData<EnumMap<PaymentMethod, Int>>
) : PaymentForm {
    val cpf = ObservableField("")
    override val isAvailable: Boolean get() = entity.isPixEnabled
    override val paymentMethod: PaymentMethod get() = PaymentMethod.PIX

    override fun validate(): Boolean {
        val errors = EnumMap<PaymentMethod, Int>(PaymentMethod::class.java)
        val cpfValue = cpf.get().orEmpty()
        when {
            cpfValue.isBlank() -> errors[PaymentMethod.PIX] = R.string.payment_warn_cpf_required
            // This branch is reached only for non-blank input, and FieldValidator decides the
            // format.
            !FieldValidator.isValidCpf(cpfValue) -> errors[PaymentMethod.PIX] =
                R.string.payment_warn_cpf_invalid
        }
        errorFields.value = errors
        return errors.isEmpty()
    }

    /**
     * A null amount falls back to the entity's fee value.
     */
    override fun buildPaymentRequest(amount: Money?): PaymentData = PaymentData(
        method = "pix",
        feeValue = amount ?: entity.feeValue,
        cpf = cpf.get(),
        creditCardName = null,
        creditCardNumber = null,
        creditCardHolder = null,
        creditCardExpirationDate = null,
        creditCardSecurityCode = null,
        installments = null,
        isRecurrent = false,
        recurrenceDay = null
    )
}
