/*
 * Keeps the chosen payment method for one payment entity and sends validation and request building
 * to the matching form. The credit card, billet and pix forms share one LiveData of method values.
 * The selection lives in a separate LiveData, which the init block seeds with the first available
 * form. The availability properties are recomputed from the forms on every read, and reading the
 * filtered one can also change the selection.
 */
package app.payment.behavior

import androidx.lifecycle.LiveData
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import app.model.card.CreditCardEntity
import app.mobile.core.data.model.payment.PaymentData
import app.mobile.core.data.model.payment.PaymentEntity
import app.payment.form.BilletPaymentForm
import app.payment.form.CreditCardPaymentForm
import app.payment.form.PaymentForm
import app.payment.form.PixPaymentForm
import androidx.lifecycle.MutableLiveData
import java.math.BigDecimal
import java.util.EnumMap

class PaymentBehavior(
    val entity: PaymentEntity,
    private val billetAllowed: Boolean,
) {
    private val paymentMethod = MutableLiveData<PaymentMethod>()
    private val availablePaymentsData = MutableLiveData<EnumMap<PaymentMethod, Int>>()
    val paymentMethodValues: LiveData<EnumMap<PaymentMethod, Int>> = availablePaymentsData

    /**
     * Returns null when no method is selected; otherwise the selected form builds the request from
     * the given amount.
     */
    fun getPaymentResult(money: Money?): PaymentData? = getSelectedMethod()?.buildPaymentRequest(money)

    val isSelectedMethodValid: Boolean get() = getSelectedMethod()?.validate() ?: false

    val selectedPaymentMethodData: LiveData<PaymentMethod> get() = paymentMethod

    val billetMethod = BilletPaymentForm(entity, availablePaymentsData)
    val creditCardMethod = CreditCardPaymentForm(entity, availablePaymentsData)
    val pixMethod = PixPaymentForm(entity, availablePaymentsData)
    private val paymentMethods: List<PaymentForm> = listOf(creditCardMethod, billetMethod, pixMethod)

    /**
     * Must stay below the form properties, since Kotlin runs initializers in declaration order and
     * selectFirstAvailablePayment reads paymentMethods.
     */
    init {
        selectFirstAvailablePayment()
    }

    val availablePaymentsLiveData: MutableLiveData<HashMap<PaymentMethod, Boolean>>
        get() {
            // Billet is dropped when restricted and the amount is below 10
            val filteredPayments = availablePayments
                .filterTo(LinkedHashMap()) { (method, _) ->
                    method != PaymentMethod.BILLET ||
                        (entity.total.amount >= BigDecimal(10) || !billetAllowed)
                }
            // If only one method is left, reading this property selects it, and each read returns
            // a new LiveData. For example, a total of 5 with billetAllowed true and billet and pix
            // available leaves only pix, which then becomes selected.
            if (filteredPayments.size == 1) {
                selectPaymentMethod(filteredPayments.keys.single())
            }
            return MutableLiveData(filteredPayments)
        }

    /**
     * Only available forms are kept, so every value is true.
     */
    val availablePayments: HashMap<PaymentMethod, Boolean> get() =
        paymentMethods.associate { it.paymentMethod to it.isAvailable }
            .filterTo(HashMap()) { (_, value) -> value }

    fun getSelectedMethod(): PaymentForm? = when (paymentMethod.value) {
        PaymentMethod.CREDIT_CARD -> creditCardMethod
        PaymentMethod.BILLET -> billetMethod
        PaymentMethod.PIX -> pixMethod
        else -> null
    }

    fun setInstallments(installments: Int?) {
        creditCardMethod.selectCard(installments)
    }

    fun selectFirstAvailablePayment() {
        // The list order gives credit card priority, then billet, then pix; if none is available,
        // the selection stays as it was.
        paymentMethods.firstOrNull { it.isAvailable }?.let { selectPaymentMethod(it.paymentMethod) }
    }

    fun selectPaymentMethod(paymentMethod: PaymentMethod?) {
        // Uses setValue, so this must run on the main thread.
        this.paymentMethod.value = paymentMethod
    }

    fun bindCreditCards(
        creditCards: List<CreditCardEntity?>,
        onRemoveCreditCard: (Int) -> Unit,
        onSelectCreditCard: (Int) -> Unit,
        isEditMode: Boolean,
    ) {
        creditCardMethod.setCreditCards(
            creditCards.filterNotNull(),
            onRemoveCreditCard,
            onSelectCreditCard,
            isEditMode,
        )
    }
}
