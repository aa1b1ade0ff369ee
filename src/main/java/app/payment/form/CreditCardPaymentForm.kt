/*
 * Holds the card list, installment choice and recurrence settings for a credit card payment.
 * setCreditCards fills the list and selectCard marks one entry. validate demands exactly one
 * selected card, and buildPaymentRequest reads that card, the installment and the recurrence
 * values into a PaymentData. The list must be filled before selecting or building, and validate
 * should pass before building.
 */
package app.payment.form

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.model.card.CreditCardEntity
import app.mobile.core.data.model.payment.PaymentData
import app.mobile.core.data.model.payment.PaymentEntity
import app.mobile.core.ui.common.extensions.notifyObserver
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.paymentnew.model.CreditCardModel
import br.com.velrerix.presentation.paymentnew.model.Recurrence
import br.com.velrerix.presentation.paymentnew.model.RecurrenceDay
import java.util.EnumMap

class CreditCardPaymentForm(
    private val entity: PaymentEntity,
    private val errorFields: MutableLiveData<EnumMap<PaymentMethod, Int>>
) : PaymentForm {
    private val cards = MutableLiveData<List<CreditCardModel>>()
    val cardsLiveData: LiveData<List<CreditCardModel>> = cards
    val installmentOptions = MutableLiveData<List<String>>()
    val selectedInstallment = ObservableField("")
    val recurrence = MutableLiveData(Recurrence.UNIQUE)
    val recurrenceDay = MutableLiveData(RecurrenceDay.FIRST)

    override val isAvailable: Boolean get() = entity.isCreditCardEnabled
    override val paymentMethod: PaymentMethod get() = PaymentMethod.CREDIT_CARD

    override fun validate(): Boolean {
        val errors = EnumMap<PaymentMethod, Int>(PaymentMethod::class.java)
        // A card whose isSelected value is null counts as unselected.
        val selectedCards = cards.value.orEmpty().filter { it.isSelected.value == true }
        when {
            selectedCards.isEmpty() -> errors[PaymentMethod.CREDIT_CARD] =
                R.string.payment_warn_select_card

            selectedCards.size > 1 -> errors[PaymentMethod.CREDIT_CARD] =
                R.string.payment_warn_insert_card
        }
        // Assigning a new map drops any error left from an earlier call.
        errorFields.value = errors
        return errors.isEmpty()
    }

    override fun buildPaymentRequest(amount: Money?): PaymentData? {
        // first throws NoSuchElementException when the list exists but no card is selected, a case
        // that a passing validate rules out.
        val selectedCard = cards.value?.first { it.isSelected.value == true }
        // A blank selection means a single installment; otherwise the option's position, counted from 1
        val installments = if (selectedInstallment.get()?.isBlank() == true) {
            1
        } else {
            // With options 1x, 2x, 3x and 2x chosen, indexOf gives 1, so installments is 2. A
            // choice missing from the list gives -1 plus 1, which is 0.
            installmentOptions.value?.indexOf(selectedInstallment.get())?.plus(1)
        }
        val card = selectedCard?.creditCardEntity

        // Only MONTHLY makes the payment recurrent, but recurrenceDay is sent either way.
        return PaymentData(
            method = "credit",
            feeValue = amount ?: entity.feeValue,
            cpf = null,
            installments = installments,
            isRecurrent = recurrence.value == Recurrence.MONTHLY,
            recurrenceDay = recurrenceDay.value?.value,
            creditCardName = card?.name,
            creditCardNumber = card?.number,
            creditCardHolder = card?.holder,
            creditCardExpirationDate = card?.expirationDate,
            creditCardSecurityCode = card?.securityCode
        )
    }

    fun selectCard(cardId: Int?) {
        // Clearing every card first leaves at most one selected. An id that matches no card leaves
        // none selected, and a null id matches a card with no entity or no id.
        cards.value.orEmpty().forEach { it.updateSelection(false) }
        cards.value?.firstOrNull { it.creditCardEntity?.id == cardId }?.updateSelection(true)
        cards.notifyObserver()
    }

    fun setCreditCards(
        creditCardList: List<CreditCardEntity>,
        onRemoveCreditCard: (Int) -> Unit,
        onSelectCreditCard: (Int) -> Unit,
        hasMock: Boolean
    ) {
        // With hasMock, only the first card gets isMock true and the rest get false; without it,
        // every card gets null.
        cards.value = creditCardList.mapIndexed { index, card ->
            CreditCardModel(
                creditCardEntity = card,
                onRemoveCreditCard = onRemoveCreditCard,
                onSelectCreditCard = onSelectCreditCard,
                isMock = if (hasMock) index == 0 else null
            )
        }
    }
}
