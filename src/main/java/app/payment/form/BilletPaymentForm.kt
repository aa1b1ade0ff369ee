/*
 * Collects and checks the CPF for a billet payment, then turns it into a PaymentData with the
 * card, installment and recurrence fields left empty. The form counts as available when either the
 * billet or the boleto flag of the entity is on. buildPaymentRequest does no checking of its own,
 * so validate has to run first.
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

class BilletPaymentForm(
    private val entity: PaymentEntity,
    private val errorFields: MutableLiveData<EnumMap<PaymentMethod, Int>>
) : PaymentForm {
    val cpf = ObservableField("")
    override val isAvailable: Boolean get() = entity.isBilletEnabled || entity.isBoletoEnabled
    override val paymentMethod: PaymentMethod get() = PaymentMethod.BILLET
    override fun validate(): Boolean {
        val errors = EnumMap<PaymentMethod, Int>(PaymentMethod::class.java)
        val cpfValue = cpf.get().orEmpty()
        when {
            // Blankness is tested first, so a whitespace-only CPF reports required rather than
            // invalid.
            cpfValue.isBlank() -> errors[PaymentMethod.BILLET] = R.string.payment_warn_cpf_required
            !FieldValidator.isValidCpf(cpfValue) -> errors[PaymentMethod.BILLET] =
                R.string.payment_warn_cpf_invalid
        }
        // The map is replaced whole on each call, and an empty map means this form has no error.
        errorFields.value = errors
        return errors.isEmpty()
    }

    override fun buildPaymentRequest(amount: Money?): PaymentData? = PaymentData(
        method = "billet",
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
