/*
 * Drives a donation payment sheet through its steps: picking a donation option, typing an amount,
 * then choosing how to pay. submitValue parses the typed text into Money and records it as the
 * intermediary price. It then wraps a new PaymentEntity in a PaymentBehavior and checks the amount
 * against money boundaries. It either advances paymentStep or publishes a string resource id for
 * the error. Moving on to the payment form triggers resetState, which loads the profile (CPF and
 * saved cards) into the current PaymentBehavior and fills installment hints. updatePaymentResult
 * later turns the chosen method into PaymentData, and the last block re-exposes the same state
 * under the names the sheet's screens observe.
 */
package br.com.velrerix.presentation.paymentnew.fragments

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.shared.core.common.mapper.CollectionMapper
import app.common.core.domain.facade.CreditCardRepository
import app.shared.core.domain.facade.LiveDetailDonationRepository
import app.model.card.CreditCardEntity
import app.mobile.core.data.model.payment.PaymentData
import app.mobile.core.data.model.payment.PaymentEntity
import core.app.common.domain.model.user.User
import app.profile.usecase.CurrentProfileUseCase
import app.core.main.presentation.base.livedata.clearSlot
import br.com.velrerix.presentation.base.extensions.getString
import app.core.main.presentation.donation.DonationPaymentOption
import app.core.main.presentation.donation.InstallmentOption
import app.payment.behavior.PaymentBehavior
import app.payment.boundary.DefaultMoneyBoundaries
import app.payment.boundary.MoneyBoundaries
import app.payment.boundary.MoneyInputBoundaryError
import app.payment.donation.DonationPaymentViewModel
import br.com.velrerix.presentation.model.Resource
import app.shared.core.presentation.resource.Resource2
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.domain.model.payment.PaymentOptions
import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.paymentnew.model.PaymentStep
import br.com.velrerix.presentation.paymentnew.model.payment_boundaries_delegate.MinMax
import core.app.common.presentation.donation.DonationSuccessState
import kotlinx.coroutines.launch

/**
 * paymentBehaviorModel, when present, seeds the PaymentBehavior before any value is typed;
 * paymentFragmentParams owns the donation type LiveData and decides which step the sheet starts
 * on.
 */
class PaymentViewModel(
    paymentBehaviorModel: PaymentEntity?,
    val paymentFragmentParams: DonationPaymentViewModel,
    private val creditCardFacade: CreditCardRepository,
    private val getUserUseCase: CurrentProfileUseCase,
    private val donationFacade: LiveDetailDonationRepository,
    private val donationPaymentOptionsMapper: CollectionMapper<DonationType, DonationPaymentOption>,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Set by setIntermediaryPrice and read only by priceEnabledByPixBilletAvailableStatus; while
     * false the price always counts as enabled.
     */
    private var billetCanBeDisabled = false

    /**
     * Null until loadUserInfo's coroutine returns a profile; addCreditCard and removeCreditCard
     * require it to be loaded because they dereference it with !!.
     */
    private var user: User? = null
    val currentUser: User?
        get() = user

    /**
     * Without an entity the LiveData starts with no value, so every paymentModel.value?. call
     * below does nothing until submitValue builds a model.
     */
    private val _paymentModel: MutableLiveData<PaymentBehavior> = if (paymentBehaviorModel == null) {
        MutableLiveData()
    } else {
        MutableLiveData(PaymentBehavior(paymentBehaviorModel, false))
    }

    val paymentModel: LiveData<PaymentBehavior> = _paymentModel

    /**
     * Raw amount text bound to the input; submitValue parses it and resetBilletState clears it to
     * "".
     */
    val donationValue = ObservableField<String>()

    /**
     * True only when the donation type offers billet and its currency is BRL; set by
     * setDonationType.
     */
    val isBilletAvailable = MutableLiveData<Boolean>()

    /**
     * Written by showBillet, hideBillet and hidePix.
     */
    private val billetAllowed = MutableLiveData<Boolean>()
    val billetAllowedValue: LiveData<Boolean> = billetAllowed

    private val _addCreditCardState = MutableLiveData<Resource<*>>()
    val addCreditCardState: LiveData<Resource<*>> = _addCreditCardState

    /**
     * The last result of updatePaymentResult, or null after a reset; paymentDataLiveData,
     * paymentData and paymentData() below all expose this same instance.
     */
    val paymentDataData = MutableLiveData<PaymentData?>(null)

    val creditCardResourceLiveData = MutableLiveData<Resource<*>>()

    /**
     * The DEFINE_VALUE default is replaced in init by currentStep.
     */
    val paymentStep = MutableLiveData(PaymentStep.DEFINE_VALUE)

    /**
     * Holds a string resource id for the value error; null means no error to show.
     */
    private val errorMessageIdData = MutableLiveData<Int>()
    val errorMessageIdLiveData: LiveData<Int> = errorMessageIdData

    /**
     * Format arguments for the value error message: submitValue stores the boundary amount here as
     * a single string.
     */
    val installmentsArgs = MutableLiveData<Array<String>>(arrayOf())

    val paymentInfoField = ObservableField<InstallmentOption>()

    val priceEditable = MutableLiveData(false)

    private val donationOptionsData = MutableLiveData<Resource2<List<DonationPaymentOption>>>()
    val donationOptions: LiveData<Resource2<List<DonationPaymentOption>>>
        get() = donationOptionsData

    /**
     * Raised by updatePaymentResult through postValue, so it lands on a later main-thread pass,
     * after paymentDataData has already changed; resetBilletState lowers it.
     */
    var paymentRequested = MutableLiveData(false)
        private set

    private val processingData = MutableLiveData(false)
    val processing: LiveData<Boolean> = processingData

    private val paymentHintText = MutableLiveData<String>()
    val paymentHintLiveData: LiveData<String> = paymentHintText

    /**
     * This block runs before the properties declared after it (cpfErrorLiveData, intermediaryPrice
     * and the whole last section) are initialized, so nothing called from here may touch them.
     */
    init {
        // Only when neither a value nor options are needed does the sheet open directly on the
        // payment form, so the profile and hints must be loaded at construction.
        if (currentStep == PaymentStep.CHOOSE_PAYMENT_FORM) {
            resetState()
        }

        paymentStep.value = currentStep

        if (paymentFragmentParams.shouldLoadOptions()) {
            loadDonationOptions()
        }

        _paymentModel.clearSlot()
    }

    val cpfErrorLiveData = MutableLiveData<String?>(null)

    /**
     * Last amount passed to setIntermediaryPrice; paymentDataFor reads 0.0 while unset, and
     * priceEnabledByPixBilletAvailableStatus maps it.
     */
    private var intermediaryPrice = MutableLiveData<Double>()

    fun setStepDefineValue() {
        paymentStep.value = PaymentStep.DEFINE_VALUE
    }

    fun setStepLoadOptions() {
        paymentStep.value = PaymentStep.LOAD_OPTIONS
    }

    /**
     * Handed to bindCreditCards as a callback; forwards the quantity to setInstallments on
     * whatever model is current, or does nothing when there is none.
     */
    private fun selectCreditCard(quantity: Int?) {
        paymentModel.value?.setInstallments(quantity)
    }

    fun selectPaymentMethod(paymentMethod: PaymentMethod?) {
        paymentModel.value?.selectPaymentMethod(paymentMethod)
        _paymentModel.clearSlot()
    }

    fun resetPaymentState() = resetBilletState()

    /**
     * Copies the option field by field into a DonationType with id 0L, then returns to
     * DEFINE_VALUE; unlike the DonationType overload below, it does not clear the payment state.
     */
    fun selectDonationType(donationPaymentOption: DonationPaymentOption) {
        setDonationType(
            DonationType(
                0L,
                donationPaymentOption.resourceUri,
                null,
                false,
                donationPaymentOption.paymentOptions.currency,
                PaymentOptions(
                    donationPaymentOption.paymentOptions.billet,
                    donationPaymentOption.paymentOptions.creditCard,
                    donationPaymentOption.paymentOptions.installments,
                    donationPaymentOption.paymentOptions.pixAvailable,
                    donationPaymentOption.paymentOptions.showPixWarning
                ),
                donationPaymentOption.recurrenceConfig,
                donationPaymentOption.isRecurrenceEnabled,
                donationPaymentOption.name
            )
        )

        paymentStep.value = PaymentStep.DEFINE_VALUE
    }

    fun setDonationType(donationType: DonationType) {
        // Example: billet offered with USD gives false; billet offered with BRL gives true.
        val canDisablePaymentBilletMethod =
            donationType.paymentOptions.billet && donationType.currency == Currency.BRL
        isBilletAvailable.value = canDisablePaymentBilletMethod

        paymentFragmentParams.setDonationType(donationType)

        // The hint shows the minimum of the same boundary class validateMoney will apply:
        // DefaultMoneyBoundaries for billet-only types, MoneyBoundaries otherwise; a null currency
        // falls back to BRL in both branches.
        if (donationType.paymentOptions.isBilletTheOnlyPaymentAvailable) {
            val currency = donationType.currency ?: Currency.BRL
            paymentHintText.value = Money(DefaultMoneyBoundaries.getDefaultMin(), currency).toString()
        } else {
            val currency = donationType.currency ?: Currency.BRL
            paymentHintText.value = Money(MoneyBoundaries.getDefaultMin(), currency).toString()
        }
    }

    /**
     * A null amount clears the selection to UNKNOWN. From 10.0 up, a selected BILLET is replaced
     * by the first enabled non-billet method in the map's iteration order. If no map is present
     * the selection becomes UNKNOWN, and if no other enabled method exists BILLET stays selected.
     * Example: 9.99 leaves BILLET, while 10.0 triggers the switch.
     */
    fun setIntermediaryPrice(value: Double?, canDisablePaymentMethod: Boolean) {
        intermediaryPrice.value = value
        billetCanBeDisabled = canDisablePaymentMethod

        if (value == null) {
            selectPaymentMethod(PaymentMethod.UNKNOWN)
            return
        }

        if (isPriceAboveBilletLimit(value)) {
            val model = paymentModel.value
            val selected = model?.selectedPaymentMethodData?.value
            if (selected == PaymentMethod.BILLET) {
                val available = paymentModel.value?.availablePaymentsLiveData?.value
                if (available != null) {
                    for ((method, enabled) in available) {
                        if (enabled && method != PaymentMethod.BILLET) {
                            selectPaymentMethod(method)
                            break
                        }
                    }
                } else {
                    selectPaymentMethod(PaymentMethod.UNKNOWN)
                }
            }
        }
    }

    /**
     * Builds one in-cash text plus one text per installment count from 2 upward. Example:
     * installments 3 gives in-cash, 2 and 3; with 0 or 1 only the in-cash text is produced.
     * Returns without change while no model exists.
     */
    fun updatePaymentHints() {
        val model = _paymentModel.value ?: return

        val texts = mutableListOf<String>()

        texts.add(getString(R.string.payment_hint_in_cash))

        if (model.entity.installments > 1) {
            for (i in 2..model.entity.installments) {
                texts.add(getString(R.string.payment_hint_installment_times, i))
            }
        }

        model.creditCardMethod.installmentOptions.value = texts
    }

    private fun loadDonationOptions() {
        viewModelScope.launch {
            // Empty is published first and marks the load as in progress; any result other than
            // Success or Error leaves it there.
            donationOptionsData.value = Resource2.Empty()

            when (val result = donationFacade.load()) {
                is Result.Success -> {
                    val options = donationPaymentOptionsMapper.map(result.data)
                    donationOptionsData.value = Resource2.Success(options)
                }

                is Result.Error -> {
                    // A null error message is published as an empty string.
                    donationOptionsData.value = Resource2.Error(result.message ?: "")
                }

                else -> Unit
            }
        }
    }

    /**
     * Fetches the cards by user id and binds them into the model current at that moment; if no
     * model exists then, the fetched cards are dropped.
     */
    private suspend fun loadUserCreditCards(user: User) {
        val creditCards = creditCardFacade.getCreditCards(user.id)
        paymentModel.value?.bindCreditCards(creditCards, ::removeCreditCard, ::selectCreditCard, false)
    }

    /**
     * The CPF goes into both the billet and the PIX method of the model that is current when the
     * profile arrives, before the cards are fetched.
     */
    private fun loadUserInfo() {
        viewModelScope.launch {
            user = getUserUseCase.getCurrentProfile()

            user?.let {
                _paymentModel.value?.billetMethod?.cpf?.set(it.cpf)
                _paymentModel.value?.pixMethod?.cpf?.set(it.cpf)
                loadUserCreditCards(it)
            }
        }
    }

    /**
     * Clears the sheet back to its initial step, then toggles priceEditable so the input becomes
     * editable again.
     */
    fun resetBillet() {
        resetBilletState()
        // Both values apply at once, so observers see false first and then true.
        priceEditable.value = false
        priceEditable.value = true
    }

    /**
     * Returns to the initial step and drops the PaymentBehavior, so the next submitValue builds a
     * fresh one; the donation type itself lives in paymentFragmentParams and is kept.
     */
    private fun resetBilletState() {
        paymentRequested.value = false
        paymentStep.value = currentStep
        errorMessageIdData.value = null
        paymentDataData.value = null
        donationValue.set("")
        _paymentModel.value = null
    }

    /**
     * loadUserInfo only launches a coroutine, so updatePaymentHints normally runs before the
     * profile and cards arrive.
     */
    private fun resetState() {
        loadUserInfo()
        updatePaymentHints()
    }

    /**
     * Each read builds a new mapped LiveData, so observers should take it once. Example: with the
     * flag set, 9.5 maps to false and 10.0 to true; with the flag clear every price maps to true.
     */
    val priceEnabledByPixBilletAvailableStatus: LiveData<Boolean>
        get() = Transformations.map(intermediaryPrice) {
            if (!billetCanBeDisabled) return@map true

            it >= 10.0
        }

    /**
     * A new mapped LiveData per read as well; the label comes from the payment state that
     * paymentFragmentParams derives for the current model, null included.
     */
    val buttonText: LiveData<Int>
        get() = Transformations.map(_paymentModel) {
            paymentFragmentParams.getPaymentState(it).resolveLabelRes()
        }

    /**
     * Order matters here: the price is recorded first, then a fresh PaymentBehavior is built from
     * the donation type, then its available methods are validated. It returns silently when no
     * model exists or no methods are listed. On success it loads profile and hints and moves to
     * CHOOSE_PAYMENT_FORM; otherwise it shows the under-minimum or over-maximum message.
     */
    fun submitValue() {
        if (donationValue.get().isNullOrEmpty()) {
            errorMessageIdData.value = R.string.payment_hint_enter_value
            return
        }

        // A null donation type or currency parses the text as BRL.
        val value = Money.parse(donationValue.get() ?: "", donationType()?.currency ?: Currency.BRL)

        setIntermediaryPrice(value.amount.toDouble(), true)

        paymentFragmentParams.donationTypeData.value?.let {
            val entity = PaymentEntity(
                it.id.toInt(),
                it.resourceUri,
                it.paymentOptions.billet,
                it.paymentOptions.billet,
                3,
                it.paymentOptions.creditCard,
                it.paymentOptions.pixAvailable,
                it.paymentOptions.installments,
                false,
                value,
                it.isRecurrenceEnabled,
                it.paymentOptions.showPixWarning
            )
            // Replacing the model discards any selection and cards bound to the previous one;
            // resetState below binds the cards again into this model.
            _paymentModel.value = PaymentBehavior(entity, true)
        }

        val paymentMethods = paymentModel.value?.availablePayments ?: return

        if (isEmptyPayments(paymentMethods)) return

        // Validation uses paymentDataFor, which rebuilds Money from the stored Double and the
        // currency name rather than reusing the parsed value.
        val errorMoneyResult = validateMoney(paymentDataFor(), paymentMethods)

        if (errorMoneyResult == null) {
            errorMessageIdData.value = null
            resetState()
            paymentStep.value = PaymentStep.CHOOSE_PAYMENT_FORM
        } else {
            val messageId = when (errorMoneyResult.minMax) {
                MinMax.MIN -> R.string.payment_hint_value_under_minimum
                MinMax.MAX -> R.string.payment_hint_value_over_maximum
            }

            // The boundary amount becomes the message's format argument, as installmentsArgs[0].
            installmentsArgs.value = arrayOf(errorMoneyResult.money.toString())
            errorMessageIdData.value = messageId
        }
    }

    /**
     * A missing profile and a profile without email both select the no-email message.
     */
    fun getBilletConfirmationMessage(context: Context): String {
        return if (user?.email == null) {
            context.getString(R.string.donation_payment_billet_confirmation_time_msg_no_email)
        } else {
            context.getString(R.string.donation_payment_billet_confirmation_time_msg, user!!.email)
        }
    }

    fun donationType(): DonationType? {
        return paymentFragmentParams.donationTypeData.value
    }

    /**
     * Recomputed on every read; when shouldDefineValue and shouldLoadOptions are both true,
     * DEFINE_VALUE wins.
     */
    val currentStep: PaymentStep
        get() {
            return when {
                paymentFragmentParams.shouldDefineValue() -> PaymentStep.DEFINE_VALUE
                paymentFragmentParams.shouldLoadOptions() -> PaymentStep.LOAD_OPTIONS
                else -> PaymentStep.CHOOSE_PAYMENT_FORM
            }
        }

    /**
     * Gives an amount of 0.0 when no price has been set.
     */
    fun paymentDataFor(): Money = Money(
        intermediaryPrice.value ?: 0.0,
        Money.currencyOf(donationType()?.currency?.name)
    )

    private fun isPriceAboveBilletLimit(price: Double) = price >= 10.0

    /**
     * Does nothing when no installment option is bound; otherwise republishes the option's
     * description as the CPF error.
     */
    fun updateCpf() {
        val installmentOption = paymentInfoField.get() ?: return

        // Both values apply at once: the null is delivered first and then the description.
        cpfErrorLiveData.value = null
        cpfErrorLiveData.value = installmentOption.description
    }

    fun setProcessingTrue() {
        processingData.value = true
    }

    fun clearPaymentResult() {
        updatePaymentResult(null)
    }

    /**
     * Trace with an invalid selection: a null payment returns and a positive one returns, so only
     * a zero or negative payment gets through. The condition below groups as (payment non-null and
     * zero) or no model. Zero, or a missing model, therefore publishes null PaymentData; otherwise
     * getPaymentResult is asked, with a null payment passed through as is.
     */
    fun updatePaymentResult(payment: Money?) {
        val model = paymentModel.value

        if (!isSelectedMethodValid(model) && payment == null) return

        if (!isSelectedMethodValid(model) && (payment?.amount?.toDouble() ?: 0.0) > 0) return

        val paymentResult = if (payment != null && payment.isZero() || model == null) {
            null
        } else {
            model.getPaymentResult(payment)
        }

        paymentRequested.postValue(true)
        paymentDataData.value = paymentResult
    }

    /**
     * Returns the boundary error (its min/max side and the limit amount), or null when the amount
     * lies inside the chosen boundaries.
     */
    private fun validateMoney(
        money: Money,
        paymentMethods: HashMap<PaymentMethod, Boolean>
    ): MoneyInputBoundaryError? {
        return (if (isBilletOnly(paymentMethods)) DefaultMoneyBoundaries() else MoneyBoundaries()).checkBoundaries(money)
    }

    private fun isEmptyPayments(paymentMethods: HashMap<PaymentMethod, Boolean>) = paymentMethods.isEmpty()

    /**
     * Exactly one listed method and it is an enabled BILLET or BOLETO. Example: a map holding only
     * BILLET set to false is not billet-only and gets MoneyBoundaries.
     */
    private fun isBilletOnly(paymentMethods: HashMap<PaymentMethod, Boolean>) = paymentMethods.size == 1 && (paymentMethods[PaymentMethod.BILLET] == true || paymentMethods[PaymentMethod.BOLETO] == true)

    /**
     * A missing model counts as an invalid selection.
     */
    private fun isSelectedMethodValid(model: PaymentBehavior?) = model?.isSelectedMethodValid ?: false

    fun hideBillet() {
        billetAllowed.value = false
    }

    fun showBillet() {
        billetAllowed.value = true
    }

    fun hidePix() {
        billetAllowed.value = false
    }

    /**
     * Callback from bindCreditCards; a null card id is sent as 0, and the returned list is rebound
     * into the current model.
     */
    private fun removeCreditCard(cardId: Int?) {
        val userId = user!!.id

        viewModelScope.launch {
            val creditCards = creditCardFacade.removeCreditCard(userId, cardId ?: 0)
            paymentModel.value?.bindCreditCards(creditCards, ::removeCreditCard, ::selectCreditCard, false)
        }
    }

    /**
     * Publishes loading, then success once the returned list has been rebound.
     */
    fun addCreditCard(creditCard: CreditCardEntity) {
        val userId = user!!.id
        onAddCreditCardStarted()
        _addCreditCardState.value = Resource.loading()

        viewModelScope.launch {
            val creditCards = creditCardFacade.addCreditCard(userId, creditCard)
            paymentModel.value?.bindCreditCards(creditCards, ::removeCreditCard, ::selectCreditCard, false)
            _addCreditCardState.value = Resource.success(true)
        }
    }

    fun onAddCreditCardStarted() {
    }

    // What the payment sheet's screens (PaymentFragment and its hosts) read and drive.

    /** The type being paid for, as the donation screens read it. */
    class DonationTypeSelection(val selectedDonationType: LiveData<DonationType?>) {
        fun selectedType(): LiveData<DonationType?> = selectedDonationType
    }

    /** Which page the sheet opens on and whether it sits on a highlighted surface. */
    class StepState(val isLoadingOptions: Boolean, val isDefiningValue: Boolean, val isHighlighted: Boolean)

    /**
     * All three accessors return paymentDataData itself; the function form hands out the mutable
     * type.
     */
    val paymentDataLiveData: LiveData<PaymentData?> get() = paymentDataData
    val paymentData: LiveData<PaymentData?> get() = paymentDataData
    fun paymentData(): MutableLiveData<PaymentData?> = paymentDataData

    /** The outcome of the last payment request, as the host shows it in dialogs. */
    val paymentResult = MutableLiveData<Resource<Any>>()
    /**
     * Same instance as paymentResult above.
     */
    val paymentResource: MutableLiveData<Resource<Any>> get() = paymentResult
    /**
     * Backs paymentResult(); copyBarcode reads its code.
     */
    private val successState = ObservableField<DonationSuccessState?>()

    /** What the success pages show: the billet barcode and address or the PIX code. */
    fun paymentResult(): ObservableField<DonationSuccessState?> = successState

    val isLoading = MutableLiveData(false)
    /**
     * Wraps the LiveData owned by paymentFragmentParams, so later calls to setDonationType show
     * through it.
     */
    val donationTypeSelection = DonationTypeSelection(paymentFragmentParams.donationTypeData)
    fun donationTypeSelection() = donationTypeSelection
    fun currentDonationType(): DonationType? = donationType()
    fun currentUser(): User? = user
    fun paymentStep(): MutableLiveData<PaymentStep> = paymentStep
    /**
     * Recomputed from paymentFragmentParams on each call, like currentStep.
     */
    fun initialStep(): PaymentStep = currentStep
    val step: LiveData<PaymentStep> get() = paymentStep
    val paymentBehavior: LiveData<PaymentBehavior> get() = paymentModel
    val inputValue: ObservableField<String> get() = donationValue
    /**
     * A new snapshot per read; isHighlighted is always the inverse of isDefiningValue.
     */
    val stepState: StepState
        get() = StepState(
            isLoadingOptions = currentStep == PaymentStep.LOAD_OPTIONS,
            isDefiningValue = currentStep == PaymentStep.DEFINE_VALUE,
            isHighlighted = currentStep != PaymentStep.DEFINE_VALUE,
        )

    /** Whether the add-card sheet is up. */
    val sheetVisibility = MutableLiveData(false)
    /**
     * Read-only view of sheetVisibility.
     */
    val cardAddingState: LiveData<Boolean> get() = sheetVisibility
    /**
     * Raised by onAddCreditCardPressed together with sheetVisibility and lowered by onLoadSuccess.
     */
    val cardAddingTrigger = MutableLiveData(false)
    val loadState: LiveData<Resource<*>> get() = addCreditCardState
    /**
     * Raised by startPurchase before the payment result is computed.
     */
    val verifyRecaptcha = MutableLiveData(false)

    /** The billet barcode to copy; cleared again a moment after it was copied. */
    val barcode = MutableLiveData<String?>()
    /**
     * Pulsed by finish.
     */
    val finishRequest = MutableLiveData(false)

    /** Asks the host to check for an app update once the sheet is open. */
    val updateCheck: LiveData<Boolean> = MutableLiveData(true)

    /**
     * setDonationType runs before the reset, and the reset returns to currentStep rather than
     * forcing DEFINE_VALUE as the DonationPaymentOption overload does.
     */
    fun selectDonationType(donationType: DonationType) {
        setDonationType(donationType)
        resetBilletState()
    }

    /**
     * Resolves to the DonationPaymentOption overload, which keeps the current payment state.
     */
    fun onDonationOptionSelected(option: DonationPaymentOption) = selectDonationType(option)

    /**
     * Same reset as resetBilletState, plus hiding the add-card sheet.
     */
    fun clearPaymentState() {
        resetBilletState()
        sheetVisibility.value = false
    }

    fun onAddCreditCardPressed() {
        cardAddingTrigger.value = true
        sheetVisibility.value = true
    }

    /**
     * Carries addCreditCard's requirement that the profile is already loaded.
     */
    fun onCreditCardSelected(creditCard: CreditCardEntity) = addCreditCard(creditCard)

    fun onLoadSuccess() {
        cardAddingTrigger.value = false
        sheetVisibility.value = false
    }

    fun copyBarcode() {
        // Publishes null when no success state has been set.
        barcode.value = successState.get()?.code
    }

    /** Asks the sheet to close once; set back at once, so the next sheet on this view model doesn't close on it. */
    fun finish() {
        finishRequest.value = true
        finishRequest.value = false
    }

    /** A purchase asked for: flagged, so a zero total (no payment data) buys without a captcha. */
    fun startPurchase(price: Money?) {
        // The flag is set before updatePaymentResult runs, so its observers fire before
        // paymentDataData changes.
        verifyRecaptcha.value = true
        updatePaymentResult(price)
    }

    /**
     * Same as setIntermediaryPrice, including its payment method reselection.
     */
    fun setAmount(value: Double?, canDisablePaymentMethod: Boolean) = setIntermediaryPrice(value, canDisablePaymentMethod)
}
