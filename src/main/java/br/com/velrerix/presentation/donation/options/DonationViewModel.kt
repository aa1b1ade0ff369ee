/*
 * Holds the state of a donation flow and submits donations by billet, credit card or Pix through
 * LiveDetailDonationRepository, publishing each outcome into donationStateLiveData. A screen calls
 * initDonationDomain, then updateDonationValue, and picks a payment type and recurrence. Those
 * values sit in LiveData for the UI to observe; the submission methods do not read them and
 * instead take PaymentData and a token from the caller. During each submission the donation state
 * moves from Loading to Empty while the request runs, then to Success or Error, and
 * resetDonationState returns it to Loading. Separately, unlockUser validates a token and publishes
 * the outcome into a StateFlow no earlier than three seconds after it starts.
 */
package br.com.velrerix.presentation.donation.options

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.donation.DonationSuccessUIComponents
import br.com.velrerix.presentation.donation.PaymentTypeUI
import app.core.mapper.Mapper
import app.shared.core.domain.facade.LiveDetailDonationRepository
import app.client.core.domain.model.donation.DonationInput
import app.model.card.CreditCardEntity
import app.mobile.core.data.model.payment.PaymentData
import core.app.common.domain.model.user.User
import app.profile.usecase.CurrentProfileUseCase
import app.profile.usecase.TokenValidationUseCase
import app.profile.usecase.UserSettings
import br.com.velrerix.presentation.base.extensions.getString
import core.app.common.presentation.donation.DonationPaymentType
import core.app.common.presentation.donation.DonationSuccessState
import core.app.common.presentation.payment.PaymentOptions
import core.app.common.presentation.payment.SelectedCard
import br.com.velrerix.presentation.model.Resource
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DonationViewModel(
    private val donationFacade: LiveDetailDonationRepository,
    private val getUserUseCase: CurrentProfileUseCase,
    private val unlockUserUseCase: TokenValidationUseCase,
    private val creditCardMapper: Mapper<SelectedCard, CreditCardEntity>,
    application: Application,
) : AndroidViewModel(application) {

    private val _paymentType = MutableLiveData<PaymentTypeUI>()
    val paymentTypeLiveData
        get() = _paymentType

    /**
     * Starts as Loading, which marks that nothing has been submitted yet; each submission switches
     * it to Empty while its request is in flight.
     */
    private val _donationState = MutableLiveData<Resource<DonationSuccessState>>(Resource.Loading())
    val donationStateLiveData
        get() = _donationState

    private val _recurrencePeriod = MutableLiveData<RecurrencePeriod>()
    val recurrencePeriodLiveData: MutableLiveData<RecurrencePeriod>
        get() = _recurrencePeriod

    private val _donationDomainLiveData = MutableLiveData<DonationDomain>()
    val donationDomainLiveData: MutableLiveData<DonationDomain>
        get() = _donationDomainLiveData

    /**
     * Minimum time, in milliseconds, that unlockUser keeps Empty visible before it publishes a
     * result.
     */
    private val delayToShowState: Long = 3000

    /**
     * Like the donation state, this begins in Loading and holds only the latest unlock outcome.
     */
    private val _unlockState = MutableStateFlow<Resource<UserSettings>>(Resource.Loading())
    val unlockStateLiveData: MutableStateFlow<Resource<UserSettings>> get() = _unlockState

    private val _userLiveData: MutableLiveData<User?> = MutableLiveData<User?>()

    val userLiveData: MutableLiveData<User?>
        get() = _userLiveData

    init {
        // The default recurrence is set here so observers see UNIQUE before any choice is made;
        // resetRecurrencePeriod restores the same value.
        loadUser()
        _recurrencePeriod.value = RecurrencePeriod.UNIQUE
    }

    fun loadUser() {
        viewModelScope.launch {
            // Observers receive whatever the use case returns, null included.
            _userLiveData.value = getUserUseCase.getCurrentProfile()
        }
    }

    fun resetUnlockState() {
    }

    fun initDonationDomain(donationPaymentType: DonationPaymentType) {
        // installments is read from paymentOptions.installments while the whole paymentOptions is
        // kept too, so the two start equal; value stays at 0.0 until updateDonationValue runs.
        val domain = DonationDomain(
            donationPaymentType.donationType,
            donationPaymentType.name,
            donationPaymentType.paymentOptions.installments,
            paymentOptions = donationPaymentType.paymentOptions,
            currency = donationPaymentType.currency,
        )
        _donationDomainLiveData.value = domain
    }

    fun updateDonationValue(value: Double) {
        // Requires initDonationDomain to have run first, because before that the LiveData holds
        // null and the !! throws a NullPointerException. The amount is changed in place on the
        // held DonationDomain instance.
        _donationDomainLiveData.value!!.value = value
        // Assigning the same instance again is what notifies observers, since changing a field of
        // the held object does not trigger LiveData by itself.
        _donationDomainLiveData.value = _donationDomainLiveData.value
    }

    fun resetPaymentType() {
    }

    fun setPaymentType(paymentTypeUI: PaymentTypeUI) {
        _paymentType.value = paymentTypeUI
    }

    fun setInstallments(max: Int) {
    }

    fun selectInstallments(installments: Int) {
    }

    fun resetRecurrencePeriod() {
        _recurrencePeriod.value = RecurrencePeriod.UNIQUE
    }

    fun setRecurrencePeriod(recurrencePeriod: RecurrencePeriod) {
        _recurrencePeriod.value = recurrencePeriod
    }

    /** The day of the month a monthly donation is charged on, as the old sheet's day buttons set it. */
    var recurrenceDay: Int? = null
        private set

    fun updateRecurrenceDay(day: Int) {
        // Stored as given, with no check that the day fits in a month.
        recurrenceDay = day
    }

    fun resetDonationState() {
        // Going back to Loading lets a screen tell a fresh start apart from the Empty state that
        // marks a request in flight.
        _donationState.value = Resource.Loading()
    }

    fun makeBilletDonation(paymentData: PaymentData, donationTypeResourceUri: String, token: String) {
        viewModelScope.launch {
            // Empty is published before the request so the UI can show progress; the repository
            // call suspends this coroutine until it returns.
            _donationState.value = Resource.Empty()

            // The token is written as sessionId into the caller's own PaymentData object, so that
            // instance keeps it afterwards.
            paymentData.sessionId = token
            paymentData.let { DonationInput(donationTypeResourceUri, it) }.let { donationInput ->
                when (val billetResponse = donationFacade.createBilletDonation(donationInput)) {
                    is Result.Success -> {
                        // For a billet, the first flag is true and the barcode and URL come from
                        // the response; both are null when the response carries no billet.
                        _donationState.value = Resource.Success(
                            DonationSuccessState(
                                true,
                                false,
                                billetResponse.data.billet?.barcode,
                                billetResponse.data.billet?.url,
                                DonationSuccessUIComponents.BILLET
                            )
                        )
                    }
                    is Result.Error -> {
                        // A null error message falls back to the billet failure string, and the
                        // code from the Result is passed on unchanged.
                        _donationState.value = Resource.Error(
                            billetResponse.message
                                ?: getString(R.string.payment_billet_failed_msg),
                            billetResponse.code
                        )
                    }
                }
            }
        }
    }

    fun makeCreditCardDonation(
        selectedCard: SelectedCard,
        paymentData: PaymentData,
        donationTypeResourceUri: String,
        token: String
    ) {
        viewModelScope.launch {
            _donationState.value = Resource.Empty()
            // The selected card is turned into the entity the repository expects before the
            // request is built.
            val creditCardEntity = creditCardMapper.map(selectedCard)
            // The card is attached through copy, and the token is then set on the object copy
            // returns, not on paymentData.
            paymentData.copy(card = creditCardEntity).let { paymentDataWithCard ->
                paymentDataWithCard.sessionId = token
                DonationInput(donationTypeResourceUri, paymentDataWithCard).let { donationInput ->
                    when (val creditCardResponse =
                        donationFacade.createCreditCardDonation(donationInput)) {
                        is Result.Success -> {
                            // A card success shows no barcode or link, so both text fields are
                            // null and both flags are false.
                            _donationState.value = Resource.Success(
                                DonationSuccessState(
                                    false,
                                    false,
                                    null,
                                    null,
                                    DonationSuccessUIComponents.CREDIT_CARD
                                )
                            )
                        }
                        is Result.Error -> {
                            _donationState.value = Resource.Error(
                                creditCardResponse.message
                                    ?: getString(R.string.payment_credit_card_failed_msg),
                                creditCardResponse.code
                            )
                        }
                    }
                }
            }
        }
    }

    fun makePixDonation(paymentData: PaymentData, donationTypeResourceUri: String, token: String) {
        viewModelScope.launch {
            _donationState.value = Resource.Empty()

            paymentData.sessionId = token

            paymentData.let { DonationInput(donationTypeResourceUri, it) }.let { donationInput ->
                when (val pixResponse = donationFacade.createPixDonation(donationInput)) {
                    is Result.Success -> {
                        // A Pix success sets the second flag, and its QR code fills both text
                        // fields; both are null if the response has no pix data.
                        _donationState.value = Resource.Success(
                            DonationSuccessState(
                                false,
                                true,
                                pixResponse.data.pix?.qrCode,
                                pixResponse.data.pix?.qrCode,
                                DonationSuccessUIComponents.PIX
                            )
                        )
                    }
                    is Result.Error -> {
                        _donationState.value = Resource.Error(
                            pixResponse.message
                                ?: getString(R.string.payment_pix_failed_msg),
                            pixResponse.code
                        )
                    }
                }
            }
        }
    }

    fun unlockUser(token: String) {
        viewModelScope.launch {
            // Empty marks validation as running for whoever collects the StateFlow.
            _unlockState.value = Resource.Empty()
            // The result is held back until the loading state has been shown for delayToShowState
            var returnResponseToUser = false
            // For example, if validation finishes after 500 ms the result is published at about
            // 3000 to 3100 ms, while one that takes 5 s is published as soon as it arrives.
            unlockUserUseCase.validateToken(token)
                .onStart {
                    // This launch runs in the outer coroutine's scope, not inside the flow, so the
                    // three-second timer starts when collection starts and runs alongside the
                    // validation.
                    launch {
                        delay(delayToShowState)
                        returnResponseToUser = true
                    }
                }
                .catch { error ->
                    while (!returnResponseToUser) {
                        // Polling every 100 ms means publishing can trail the timer by up to that
                        // interval.
                        delay(100)
                    }
                    // Any exception thrown upstream ends up here, and its toString() text becomes
                    // the error message.
                    _unlockState.value = Resource.Error(error.toString())
                }
                .collect {
                    while (!returnResponseToUser) {
                        delay(100)
                    }
                    // The emitted value is ignored, and each emission publishes
                    // UserSettings(false). Once the timer has fired, later emissions publish
                    // without waiting.
                    _unlockState.value = Resource.Success(UserSettings(false))
                }
        }
    }

    /**
     * Mutable holder for the donation being edited; initDonationDomain creates it, and within this
     * class only value is changed afterwards.
     */
    data class DonationDomain(
        var donationType: String,
        var name: String,
        var installments: Int,
        var value: Double = 0.0,
        var paymentOptions: PaymentOptions,
        val currency: Currency
    )
}
