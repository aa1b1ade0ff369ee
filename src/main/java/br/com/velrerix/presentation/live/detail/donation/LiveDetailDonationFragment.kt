/*
 * Hosts the payment flow as a child fragment and turns the payment data it produces into a
 * donation. Each non-null payment data emission starts a reCAPTCHA check, and a non-empty token
 * leads to a billet, pix or credit-card donation request on the shared live view model. The
 * donation state then sets the payment step shown: loading, the success step for the method, or
 * back to choosing the payment form. Errors open a blocked-user dialog or show a snackbar. The
 * back callback walks back through the payment steps, and unlock results are collected for the
 * view's lifetime by UnlockStateCollector, which reads this fragment's internal dialog fields.
 */
package br.com.velrerix.presentation.live.detail.donation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.databinding.LiveDetailDonationBinding
import app.mobile.core.data.model.payment.PaymentData
import br.com.velrerix.presentation.common.unlock.EmailLauncher
import br.com.velrerix.presentation.common.unlock.PhoneLauncher
import app.mobile.core.presentation.base.dialog.UnlockDialog
import br.com.velrerix.presentation.base.event.EventObserver
import app.mobile.core.presentation.card.CreditCardUI
import br.com.velrerix.presentation.acceptjesus.actions.AcceptJesusActivityActions
import app.shared.core.presentation.resource.Resource2
import app.common.ui.DialogUtils
import app.common.ui.SnackbarUtils
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.payment.FlagUI
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragment
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.paymentnew.model.PaymentStep
import br.com.velrerix.presentation.user.widgets.unlock.BlockedUserComponent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.safetynet.SafetyNet
import br.com.velrerix.presentation.utils.ErrorDialogUtils
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class LiveDetailDonationFragment : Fragment() {

    private lateinit var binding: LiveDetailDonationBinding
    private val liveDetailViewModel: LiveDetailDonationViewModel by sharedViewModel()
    private val paymentViewModel: PaymentViewModel by sharedViewModel()

    /**
     * Written by UnlockStateCollector so that each new unlock dialog dismisses the one before it.
     */
    internal var unlockDialog: UnlockDialog? = null
    /**
     * Assigned at the end of onViewCreated. The donation-state observer and UnlockStateCollector
     * both read it, so it must be set before either receives an Error or unlock state.
     */
    internal lateinit var blockedUserComponent: BlockedUserComponent
    private var backCallback: OnBackPressedCallback? = null
    private var recaptchaInProgress = false

    companion object {
        private val TAG = LiveDetailDonationFragment::class.java.toString()
        /**
         * Request code handed to the error dialog when the current user has no id.
         */
        private const val REQUEST_UPDATE_USER = 1111

        fun newInstance() = LiveDetailDonationFragment().apply {
            arguments = bundleOf()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LiveDetailDonationBinding.inflate(inflater)
        return binding.root
    }

    /**
     * While hidden the callback is removed so other back handlers in the activity can run.
     * addBackListener only adds one when none is held, so repeated show and hide cycles never
     * stack callbacks.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            backCallback?.remove()
            backCallback = null
        } else {
            addBackListener()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view models live as long as the live: a sheet opened again starts over at the donation types.
        if (savedInstanceState == null) {
            liveDetailViewModel.clearDonationState()
            paymentViewModel.paymentFragmentParams.setDonationType(null)
            paymentViewModel.setStepLoadOptions()
        }
        // Uses replace, so a recreated view gets one new PaymentFragment in the container instead
        // of an extra one on top.
        showPaymentFragment()
        addBackListener()
        observePaymentData()
        observeUnlockUserState()
        observeBackToHomeEvent()
        observeUnlockUserResponse()
        setupUnlockUserComponent()
    }

    private fun addBackListener() {
        if (backCallback == null) {
            backCallback =
                requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                    // Steps back through the payment flow until its first step or a success step
                    if (paymentViewModel.paymentStep().value != paymentViewModel.initialStep() &&
                        paymentViewModel.paymentStep().value != PaymentStep.BILLET_SUCCESS_PAYMENT &&
                        paymentViewModel.paymentStep().value != PaymentStep.PIX_SUCCESS_PAYMENT &&
                        paymentViewModel.paymentStep().value != PaymentStep.CREDIT_CARD_SUCCESS_PAYMENT
                    ) {
                        // Relies on PaymentStep's declaration order matching the flow. A step with
                        // ordinal 5 goes back to ordinal 4, and a null step gives (1 - 1) = 0, the
                        // first step.
                        val stepIndex = (paymentViewModel.paymentStep().value?.ordinal ?: 1) - 1
                        paymentViewModel.paymentStep().value = PaymentStep.values()[stepIndex]
                    } else {
                        // The field is cleared before removing so addBackListener can register a
                        // fresh callback when the fragment is shown again. With this callback
                        // gone, onBackPressed reaches the next handler.
                        backCallback = null
                        remove()
                        requireActivity().onBackPressed()
                    }
                }
        }
    }

    /**
     * The complete listener clears paymentData whatever the outcome, so the observer, which
     * ignores null, does not start another check for the same data when it is delivered again.
     */
    private fun verifyRecaptcha(data: PaymentData, donationTypeResourceUri: String) {
        SafetyNet.getClient(requireActivity())
            .verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
            .addOnSuccessListener(requireActivity()) { response ->
                if (response.tokenResult?.isNotEmpty() == true) {
                    // Blocks a second submission while one is pending. The flag is reset when
                    // donationState reaches Success or Error, or when no donation is made.
                    if (!recaptchaInProgress) {
                        recaptchaInProgress = true
                        // The reCAPTCHA token is passed on as resourceUri2 to whichever donation
                        // call is chosen.
                        submitDonation(data, donationTypeResourceUri, response.tokenResult)
                    }
                } else {
                    paymentViewModel.paymentData().value = null
                }
            }
            .addOnCompleteListener {
                paymentViewModel.paymentData().value = null
            }
            .addOnCanceledListener {
                paymentViewModel.paymentData().value = null
            }
            .addOnFailureListener(requireActivity()) { e ->
                paymentViewModel.paymentData().value = null
                // A timeout shows the reproved message. Any other ApiException or other failure
                // shows the generic captcha error.
                if (e is ApiException) {
                    if (e.status == Status.RESULT_TIMEOUT) {
                        SnackbarUtils.showMessageWithAction(
                            requireContext(),
                            binding.root,
                            R.string.payment_captcha_reproved
                        )
                    } else {
                        SnackbarUtils.showMessageWithAction(
                            requireContext(),
                            binding.root,
                            R.string.payment_captcha_error
                        )
                    }
                } else {
                    SnackbarUtils.showMessageWithAction(
                        requireContext(),
                        binding.root,
                        R.string.payment_captcha_error
                    )
                }
            }
    }

    private fun submitDonation(
        data: PaymentData,
        donationTypeResourceUri: String,
        resourceUri2: String
    ) {
        // Without a user id no donation is made. The in-progress flag is reset so that a later
        // attempt is not blocked.
        val user = paymentViewModel.currentUser()
        when {
            user?.id == null -> {
                recaptchaInProgress = false
                ErrorDialogUtils.build(requireActivity(), REQUEST_UPDATE_USER).show()
            }
            // Any paymentMethod other than "billet" or "pix", including null, falls through to the
            // credit-card branch.
            data.paymentMethod == "billet" -> liveDetailViewModel.makeBilletDonation(
                data,
                donationTypeResourceUri,
                resourceUri2
            )
            data.paymentMethod == "pix" -> liveDetailViewModel.makePixDonation(
                data,
                donationTypeResourceUri,
                resourceUri2
            )
            else -> {
                // The month is padded to two digits and a four-digit year keeps its last two. For
                // example, month 3 and year 1234 give "03/34", and missing values give "00/00".
                val month = (data.expirationMonth?.toString() ?: "00").let {
                    if (it.length == 1) "0$it" else it
                }
                val year = (data.expirationYear?.toString() ?: "00").let {
                    if (it.length == 4) it.substring(2, 4) else it
                }
                val creditCard = CreditCardUI(
                    id = 0,
                    holderName = data.holderName ?: "",
                    number = data.cardNumber ?: "",
                    validate = "$month/$year",
                    brand = data.brand ?: "1",
                    flagUI = FlagUI.AMEX
                )

                liveDetailViewModel.makeCreditCardDonation(
                    creditCard,
                    data,
                    donationTypeResourceUri,
                    resourceUri2
                )
            }
        }
    }

    private fun observeBackToHomeEvent() {
        // Only a true event leaves the screen. The cast fails unless the host activity implements
        // AcceptJesusActivityActions.
        liveDetailViewModel.unlockState.observe(viewLifecycleOwner, EventObserver { shouldBackToHome ->
            if (shouldBackToHome) (requireActivity() as AcceptJesusActivityActions).goToHome()
        })
    }

    private fun observePaymentData() {
        paymentViewModel.paymentData().observe(viewLifecycleOwner) { data ->
            data?.let {
                // The !! throws if no donation type is selected when payment data arrives, so the
                // payment flow must set the selection first.
                val donationTypeResourceUri =
                    paymentViewModel.donationTypeSelection().selectedType().value?.resourceUri!!
                verifyRecaptcha(data, donationTypeResourceUri)
            }
        }
    }

    private fun observeUnlockUserState() {
        liveDetailViewModel.donationState.observe(viewLifecycleOwner) { state ->
            if (state is Resource2.Empty) {
                // Empty stands for a pending donation, so the loading step is shown.
                paymentViewModel.paymentStep().value = PaymentStep.LOADING_PAYMENT_ON_SCREEN
            }

            if (state is Resource2.Success) {
                recaptchaInProgress = false
                // The result is stored before the step changes. isBillet is checked before isPix,
                // and a result that is neither counts as a credit-card success.
                paymentViewModel.paymentResult().set(state.data)
                if (state.data.isBillet) {
                    paymentViewModel.paymentStep().value = PaymentStep.BILLET_SUCCESS_PAYMENT
                } else if (state.data.isPix) {
                    paymentViewModel.paymentStep().value = PaymentStep.PIX_SUCCESS_PAYMENT
                } else {
                    paymentViewModel.paymentStep().value = PaymentStep.CREDIT_CARD_SUCCESS_PAYMENT
                }
            }

            if (state is Resource2.Error) {
                recaptchaInProgress = false
                // On any error the flow returns to choosing the payment form, so the user can
                // retry.
                paymentViewModel.paymentStep().value = PaymentStep.CHOOSE_PAYMENT_FORM
                val user = liveDetailViewModel.user.value
                val accessKey = user?.tertiaryGroup?.email
                // The phone falls back to phone2 when the first phone is null.
                val secretKey = user?.tertiaryGroup?.phone ?: user?.tertiaryGroup?.phone2

                when {
                    // The blocked-user dialog needs both a recognized Throwable code and a loaded
                    // user. Anything else shows the error message in a snackbar, or empty text
                    // when there is none.
                    blockedUserComponent.isUserBlockedError(state.code as? Throwable) && user != null -> {
                        blockedUserComponent.createDialog(accessKey, secretKey).show()
                    }
                    else -> {
                        SnackbarUtils.showTextWithDefaults(
                            requireContext(),
                            binding.root,
                            state.message.orEmpty()
                        )
                    }
                }
            }
        }
    }

    private fun observeUnlockUserResponse() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is tied to the view lifecycle scope, so it stops when the view is
            // destroyed.
            liveDetailViewModel.unlockUserFlow.collect(UnlockStateCollector(this@LiveDetailDonationFragment))
        }
    }

    private fun showPaymentFragment() {
        childFragmentManager.beginTransaction()
            .replace(R.id.live_detail_donation_payment, PaymentFragment())
            .commit()
    }

    private fun setupUnlockUserComponent() {
        blockedUserComponent = BlockedUserComponent(
            context = requireContext(),
            activity = requireActivity(),
            openEmail = EmailLauncher(requireActivity())::openEmail,
            openPhoneCall = PhoneLauncher(requireActivity())::openPhoneCall,
            unlockUser = { accessKey -> liveDetailViewModel.unlockUser(accessKey) }
        )
    }
}
