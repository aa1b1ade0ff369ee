/*
 * Runs donation payments by billet, credit card or Pix through the donation repository and
 * publishes each outcome in donationState, whose observers open the matching success or error
 * view. Every payment method follows the same path: it moves the state to Empty, attaches the
 * token to the payment data, wraps it in a DonationInput, awaits the repository call and maps
 * Success or Error into a Resource2. Separately, unlockUser validates a token and reports the
 * result through unlockUserFlow no sooner than a fixed delay. The current profile is loaded into
 * user when the ViewModel is created.
 */
package br.com.velrerix.presentation.live.detail.donation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.paymentnew.PaymentErrorThrowable
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.donation.DonationSuccessUIComponents
import app.core.mapper.Mapper
import app.shared.core.domain.facade.LiveDetailDonationRepository
import app.mobile.core.data.model.payment.PaymentData
import app.client.core.domain.model.donation.DonationInput
import app.model.card.CreditCardEntity
import app.model.user.User2
import app.profile.usecase.CurrentProfileUseCase
import app.profile.usecase.TokenValidationUseCase
import app.profile.usecase.UserSettings
import app.shared.core.ui.card.SavedCreditCard
import br.com.velrerix.presentation.base.extensions.getString
import app.shared.core.presentation.base.lifecycle.ViewState
import app.shared.core.ui.donation.DonationViewState
import app.shared.core.presentation.resource.Resource2
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart

class LiveDetailDonationViewModel(
    private val donationFacade: LiveDetailDonationRepository,
    private val creditCardMapper: Mapper<SavedCreditCard, CreditCardEntity>,
    private val unlockUserUseCase: TokenValidationUseCase,
    private val getUserUseCase: CurrentProfileUseCase,
    application: Application
) :
    AndroidViewModel(application) {

    /**
     * Starts as Loading, which clearDonationState also restores. Each donation call moves it to
     * Empty while the request runs, then to Success or Error, so observers can tell an idle sheet
     * from one that is waiting for a payment result.
     */
    private val _donationState =
        MutableLiveData<Resource2<DonationViewState>>(Resource2.Loading())
    val donationState: LiveData<Resource2<DonationViewState>>
        get() = _donationState

    private val _unlockState = MutableLiveData<ViewState<Boolean>>()
    val unlockState: LiveData<ViewState<Boolean>>
        get() = _unlockState


    /**
     * Filled by the init block through loadUser, and again by any later loadUser call. Unlike the
     * other states, callers outside the class can also write it.
     */
    val user = MutableLiveData<User2>()

    /** Forgets the last donation's result, so a new sheet doesn't open on it. */
    fun clearDonationState() {
        _donationState.value = Resource2.Loading()
    }

    /**
     * Minimum time, in milliseconds, before unlockUser publishes a result, however fast the token
     * check finishes.
     */
    private val unlockDelayMillis = 3000L
    /**
     * Loading until the first unlockUser call, then Empty while the check runs, then Success or
     * Error.
     */
    val unlockUserFlow = MutableStateFlow<Resource2<UserSettings>>(Resource2.Loading())

    fun makeBilletDonation(paymentData: PaymentData, donationTypeResourceUri: String, token: String) {
        viewModelScope.launch {

            _donationState.value = Resource2.Empty()

            // Writes the token into the caller's own PaymentData instance, so that object keeps
            // this token afterwards.
            paymentData.token = token

            val donationInput = DonationInput(
                donationTypeResourceUri,
                paymentData
            )

            when (val result = donationFacade.makeBilletDonation(donationInput)) {
                is Result.Success -> {
                    // The first flag marks the billet case. The barcode and URL are each null when
                    // the response carries no billet.
                    val donationViewState = DonationViewState(
                        true,
                        false,
                        result.data.billet?.barcode,
                        result.data.billet?.url,
                        DonationSuccessUIComponents.BILLET
                    )

                    _donationState.value = Resource2.Success(donationViewState)
                }
                is Result.Error -> {
                    // A repository error with no message of its own falls back to the localized
                    // billet failure text. PaymentErrorThrowable keeps the original cause.
                    val message = result.message ?: getString(R.string.payment_billet_failed_msg)
                    val throwable = PaymentErrorThrowable(message, result.throwable)
                    _donationState.value = Resource2.Error(message, throwable)
                }
            }
        }
    }

    fun makeCreditCardDonation(
        selectedCard: SavedCreditCard,
        paymentData: PaymentData,
        donationTypeResourceUri: String,
        token: String,
    ) {
        viewModelScope.launch {
            _donationState.value = Resource2.Empty()

            // Unlike the billet and Pix paths, this builds a new PaymentData, so the caller's
            // object is left unchanged. Only the card field differs, replaced by the mapped saved
            // card.
            val newPaymentData = PaymentData(
                paymentData.holderName,
                paymentData.cardNumber,
                paymentData.expirationMonth,
                paymentData.expirationYear,
                creditCardMapper.map(selectedCard),
                paymentData.securityCode,
                paymentData.installments,
                paymentData.document,
                paymentData.feeValue,
                paymentData.isRecurrent,
                paymentData.recurrenceDay
            )

            newPaymentData.token = token

            val donationInput = DonationInput(
                donationTypeResourceUri,
                newPaymentData
            )

            when (val result = donationFacade.makeCreditCardDonation(donationInput)) {
                is Result.Success -> {
                    // No barcode or link applies to card payments, so only the flags and the
                    // CREDIT_CARD component are set.
                    val donationViewState = DonationViewState(
                        false,
                        false,
                        uiComponents = DonationSuccessUIComponents.CREDIT_CARD
                    )

                    _donationState.value = Resource2.Success(donationViewState)
                }
                is Result.Error -> {
                    val message =  result.message ?: getString(R.string.payment_credit_card_failed_msg)
                    val throwable = PaymentErrorThrowable(message, result.throwable)
                    _donationState.value = Resource2.Error(message, throwable)

                }
            }
        }
    }

    fun makePixDonation(paymentData: PaymentData, donationTypeResourceUri: String, token: String) {
        viewModelScope.launch {
            _donationState.value = Resource2.Empty()

            paymentData.token = token

            val donationInput = DonationInput(
                donationTypeResourceUri,
                paymentData
            )

            when (val result = donationFacade.makePixDonation(donationInput)) {
                is Result.Success -> {
                    // The second flag marks the Pix case. The QR code, which may be null, fills
                    // both the code field and the link field.
                    val donationViewState = DonationViewState(
                        false,
                        true,
                        result.data.pix?.qrCode,
                        result.data.pix?.qrCode,
                        DonationSuccessUIComponents.PIX
                    )

                    _donationState.value = Resource2.Success(donationViewState)
                }
                is Result.Error -> {
                    val message = result.message ?: getString(R.string.payment_billet_failed_msg)
                    val throwable = PaymentErrorThrowable(message, result.throwable)
                    _donationState.value = Resource2.Error(message, throwable)
                }
            }
        }
    }

    fun unlockUser(token: String) {
        viewModelScope.launch {
            unlockUserFlow.value = Resource2.Empty()
            var returnResponseToUser = false
            // Inside onStart, launch starts a child of the outer coroutine. The timer therefore
            // runs alongside collection rather than blocking it.
            unlockUserUseCase.validateToken(token)
                .onStart {
                    // Hold back the response for at least the unlock delay
                    launch {
                        delay(unlockDelayMillis)
                        returnResponseToUser = true
                    }
                }
                .catch {
                    // Polls every 100 ms until the timer has fired, so an early failure is held
                    // back. For example, an error at 400 ms appears at about 3000 to 3100 ms,
                    // while one at 5 s appears at once.
                    while (returnResponseToUser.not()) {
                        delay(100L)
                    }
                    unlockUserFlow.value = Resource2.Error("$it")
                }
                .collect {
                    while (returnResponseToUser.not()) {
                        delay(100L)
                    }
                    // The emitted value is not read. Each emission yields Success with
                    // donationActivated set to false.
                    unlockUserFlow.value = Resource2.Success(
                        UserSettings(
                            donationActivated = false
                        )
                    )
                }
        }
    }

    fun loadUser() {
        viewModelScope.launch {
            user.value = getUserUseCase.getCurrentProfile()
        }
    }

    /**
     * Starts the profile load as soon as the ViewModel is constructed, after all property
     * initializers above have run.
     */
    init {
        loadUser()
    }
}
