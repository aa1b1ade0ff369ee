/*
 * Shows the donation home and runs the payment flow that starts from it. DonationOptionsViewModel
 * supplies the donation types, and they fill a two-column grid and a horizontal highlight list. A
 * screen state switches the layout between loading, error, empty and content. Picking a type opens
 * a payment bottom sheet through the shared PaymentViewModel. When that view model publishes
 * payment data, a SafetyNet reCAPTCHA check runs, and a non-empty token sends a billet, pix or
 * credit-card donation through the shared DonationViewModel. The donation result is copied into
 * PaymentViewModel.paymentResult, which drives the loading, error, blocked-user and success
 * dialogs kept in one dialog slot.
 */
package br.com.velrerix.presentation.donation.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.analytics.event.AnalyticsEvent
import br.com.velrerix.databinding.FragmentDonationsBinding
import br.com.velrerix.domain.model.donation.DonationType
import app.mobile.core.data.model.payment.PaymentData
import br.com.velrerix.domain.model.paymentnew.PaymentErrorThrowable
import app.model.share.PreachShareRequest as ShareContent
import br.com.velrerix.domain.model.share.ShareIntentBuilder
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.fragment.BaseFragment
import br.com.velrerix.ui.common.decoration.GridSpacingItemDecoration
import br.com.velrerix.presentation.common.decoration.OffsetItemDecoration
import br.com.velrerix.presentation.base.decoration.SpacingItemDecoration
import br.com.velrerix.presentation.common.dialog.AppDialog
import br.com.velrerix.presentation.common.dialog.BilletDialog
import br.com.velrerix.presentation.base.dialog.LoadingDialog
import br.com.velrerix.presentation.common.dialog.MessageDialog
import br.com.velrerix.presentation.common.dialog.PixDialog
import br.com.velrerix.presentation.common.unlock.EmailLauncher
import br.com.velrerix.presentation.common.unlock.PhoneLauncher
import br.com.velrerix.presentation.creditcard.CreditCardData
import br.com.velrerix.presentation.donation.DonationSuccessUI
import br.com.velrerix.presentation.donation.bankaccount.BankAccountActivity
import br.com.velrerix.presentation.donation.report.DonationReportTabsActivity
import br.com.velrerix.presentation.donation.ui.DonationOptionsState
import app.donation.ui.hideDonationAccount
import app.donation.ui.hideDonationHighlight
import app.donation.ui.hideDonationProjects
import app.donation.ui.showDonationAccount
import app.donation.ui.showDonationHighlight
import app.donation.ui.showDonationMain
import app.donation.ui.showDonationProjects
import app.donation.ui.showEmptyState
import app.donation.ui.showErrorState
import app.donation.ui.showLoadingState
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.payment.FlagUI
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragment
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.model.Resource
import app.shared.core.presentation.resource.Resource2
import br.com.velrerix.presentation.user.widgets.unlock.BlockedUserComponent
import br.com.velrerix.presentation.utils.ErrorDialogUtils
import app.common.ui.MessageUtils
import app.common.ui.SnackbarUtils
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Declared open. The lateinit binding is set by onCreateView, or by a subclass through setBinding.
 * Every setup and observer method reads it, so it must be set before onViewCreated runs.
 */
open class DonationsFragment : BaseFragment() {
    companion object {
        /**
         * Returns the fragment with an empty argument Bundle; nothing in this class reads the
         * arguments.
         */
        fun newInstance(): Fragment {
            return DonationsFragment().apply {
                arguments = Bundle()
            }
        }
    }

    private lateinit var binding: FragmentDonationsBinding

    /** A subclass that inflates its own layout around the donation home gives the home's binding here. */
    protected fun setBinding(binding: FragmentDonationsBinding) {
        this.binding = binding
    }
    /**
     * The options view model is scoped to this fragment. The donation and payment view models come
     * from Koin's sharedViewModel, so other fragments of the same activity, such as the payment
     * sheet, get the same instances.
     */
    private val donationOptionsViewModel by viewModel<DonationOptionsViewModel>()
    internal val donationViewModel by sharedViewModel<DonationViewModel>()
    internal val paymentViewModel by sharedViewModel<PaymentViewModel>()

    /**
     * Built in setupUnlockUserComponent during onViewCreated. The unlock collector and the ERROR
     * branch of onPaymentStateChanged both use it, so it must exist before observeDonationState
     * registers them.
     */
    internal lateinit var blockedUserComponent: BlockedUserComponent

    private fun showPaymentForType(type: DonationType) {
        showPaymentSheet(type)
    }

    /**
     * A selection shares the type through the options view model; a click opens the payment sheet.
     * Both listeners go to the adapter, the click listener first.
     */
    private val onTypeSelected = DonationsTypeAdapter.Listener { type -> onTypeSelectedAction(type) }

    private val onTypeClicked = DonationsTypeAdapter.Listener { type -> showPaymentForType(type) }

    private val typeAdapter = DonationsTypeAdapter(onTypeClicked, onTypeSelected)

    /**
     * A highlight click takes the same path as a grid click and opens the payment sheet for that
     * type.
     */
    private val highlightAdapter = DonationsHighlightAdapter(::onHighlightTypeClicked)

    /**
     * Set just before submitDonation and cleared when the payment result is ERROR or SUCCESS, or
     * when no user is loaded. While it is set, further captcha successes send no request.
     */
    private var captchaInProgress = false

    private var currentDialog: AppDialog? = null
    /**
     * Delegates to currentDialog through a property reference, so internal callers read and
     * replace the same single dialog slot.
     */
    internal var dialog: AppDialog? by this::currentDialog

    /**
     * Created on the first payment request and reused afterwards; later requests reset its state
     * instead of creating a new sheet.
     */
    private var paymentSheet: BottomSheetDialogFragment? = null

    /**
     * Reload and retry both just request the donation types again. The View parameter only matches
     * the click listener signature.
     */
    private fun onReloadClick(view: View) {
        donationOptionsViewModel.retrieveDonationTypes()
    }

    private fun onRetryClick(view: View) {
        donationOptionsViewModel.retrieveDonationTypes()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so the fragment's onCreateOptionsMenu and onOptionsItemSelected are called for
        // the donation menu.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container. apply stores the binding before the root
        // view is returned.
        return DataBindingUtil
            .inflate<FragmentDonationsBinding>(
                inflater,
                R.layout.fragment_donations,
                container,
                false
            ).apply { binding = this }
            .root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_donation, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the my-donations item is handled here, by opening the donation report; any other
        // item goes to the base implementation.
        return if (item.itemId == R.id.menu_my_donations) {
            DonationReportTabsActivity.start(requireActivity())
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen from the report or bank account
        // screen logs another donation_home screen view.
        val screenViewEvent = AnalyticsEvent().apply { putString("screen_name", "donation_home") }
        screenViewEvent.send(requireContext(), "screen_view")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Click listeners, observers and the unlock component are all set in this method.
        // Observers added here with viewLifecycleOwner are removed when the view is destroyed and
        // added again when it is recreated.
        setupClickListeners()
        observeOptionsState()
        loadOptions()
        setupUnlockUserComponent()
        observeSelectedDonation()
        observeDonationState()
        observeShareContent()
    }

    /**
     * Called from the screen-state observer when the state is LOADED.
     */
    override fun showContent() {
        binding.showDonationMain()
    }

    private fun setupDonationTypeList() {
        // Two columns with vertical scrolling turned off, so the grid does not scroll on its own.
        val gridLayoutManager = object : GridLayoutManager(requireContext(), 2) {
            override fun canScrollVertically(): Boolean = false
        }
        binding.donationTypeList.layoutManager = gridLayoutManager
        // Decorations add up each time this runs. It runs once per created view through
        // loadOptions, which sets them on a freshly inflated list.
        binding.donationTypeList.addItemDecoration(
            SpacingItemDecoration(
                2,
                resources.getDimension(R.dimen.padding_or_margin_micro).toInt(),
                false
            )
        )
        binding.donationTypeList.adapter = typeAdapter
        binding.donationTypeList.setHasFixedSize(true)
    }

    private fun setupHighlightList() {
        // Horizontal list of highlights. It gets two decorations: a micro spacing between items
        // and an offset built from the medium dimension.
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.highlightList.layoutManager = layoutManager
        binding.highlightList.adapter = highlightAdapter
        binding.highlightList.addItemDecoration(
            GridSpacingItemDecoration(
                resources.getDimension(R.dimen.padding_or_margin_micro).toInt(),
                false
            )
        )

        binding.highlightList.addItemDecoration(
            OffsetItemDecoration(
                resources.getDimension(R.dimen.padding_or_margin_medium).toInt(),
                0
            )
        )
        binding.highlightList.setHasFixedSize(true)
    }

    private fun setupClickListeners() {
        binding.retryLayout.retryButton.setOnClickListener(::onRetryClick)
        binding.reloadLayout.reloadButton.setOnClickListener(::onReloadClick)
        binding.bankAccountButton.setOnClickListener(::onBankAccountClick)
    }

    private fun observeOptionsState() {
        // Each new options state shows or hides the highlight, project and bank account sections
        // independently.
        donationOptionsViewModel.donationTypes.observe(viewLifecycleOwner) { options ->
            updateOptions(options)
        }

        // Maps each screen state to one layout. HTTP and network errors share the error layout but
        // get different messages; any other state changes nothing.
        donationOptionsViewModel.screenState.observe(viewLifecycleOwner) { screenState ->
            when (screenState) {
                ScreenState.LOADING -> binding.showLoadingState()
                ScreenState.LOADED -> showContent()
                ScreenState.HTTP_ERROR -> {
                    val message = getString(R.string.donation_type_error_options)
                    binding.showErrorState(message)
                }
                ScreenState.NETWORK_ERROR -> {
                    val message = getString(R.string.donation_type_error_options_internet)
                    binding.showErrorState(message)
                }
                ScreenState.EMPTY -> binding.showEmptyState()
                else -> {}
            }
        }
    }

    private fun onBankAccountClick(view: View) {
        // Passes the accountKeys value the view model holds at the moment of the click.
        BankAccountActivity.start(
            requireActivity(),
            donationOptionsViewModel.accountKeys
        )
    }

    private fun setupUnlockUserComponent() {
        val context = requireContext()
        val activity = requireActivity()
        val emailLauncher = EmailLauncher(requireActivity())
        val phoneLauncher = PhoneLauncher(requireActivity())
        // Wires the blocked-user dialogs to the email and phone launchers, and sends unlock
        // requests to the shared DonationViewModel.
        blockedUserComponent = BlockedUserComponent(
            context = context,
            activity = activity,
            openEmail = emailLauncher::openEmail,
            openPhoneCall = phoneLauncher::openPhoneCall,
            unlockUser = donationViewModel::unlockUser
        )
    }

    private fun observeSelectedDonation() {
        // Each payment data emission from the sheet starts the captcha check in onPaymentReady.
        paymentViewModel.paymentDataLiveData.observe(viewLifecycleOwner, ::onPaymentReady)
    }

    private fun loadOptions() {
        donationOptionsViewModel.retrieveDonationTypes()
        setupDonationTypeList()
        setupHighlightList()
    }

    private fun observeDonationState() {
        // Payment results drive the dialogs. The donation view model's results are copied into
        // paymentResult by onPaymentResult, so both reach onPaymentStateChanged.
        paymentViewModel.paymentResult.observe(viewLifecycleOwner, ::onPaymentStateChanged)
        donationViewModel.donationStateLiveData.observe(viewLifecycleOwner, ::onPaymentResult)
        // Collected as a flow in the view lifecycle scope, so collection stops when the view is
        // destroyed. Each state dismisses the held dialog and shows whatever handleUnlockState
        // returns, which may be null.
        viewLifecycleOwner.lifecycleScope.launch {
            donationViewModel.unlockStateLiveData.collect { state ->
                currentDialog?.dismiss()
                currentDialog = blockedUserComponent.handleUnlockState(state)
                currentDialog?.show()
            }
        }
    }

    /**
     * An empty list hides its section but leaves the adapter's previous items in place; the items
     * are replaced only when a non-empty list arrives.
     */
    private fun updateOptions(options: DonationOptionsState) {
        if (options.highlights.isNotEmpty()) {
            highlightAdapter.setItems(options.highlights)
            binding.showDonationHighlight()
        } else {
            binding.hideDonationHighlight()
        }

        if (options.donationTypes.isNotEmpty()) {
            typeAdapter.setItems(options.donationTypes)
            binding.showDonationProjects()
        } else {
            binding.hideDonationProjects()
        }

        if (options.showBankAccount) {
            binding.showDonationAccount()
        } else {
            binding.hideDonationAccount()
        }
    }

    private fun onTypeSelectedAction(type: DonationType) {
        donationOptionsViewModel.share(type)
    }

    /**
     * Records the selected type in the shared view model before the sheet is created or reset.
     */
    private fun showPaymentSheet(type: DonationType) {
        paymentViewModel.selectDonationType(type)

        if (paymentSheet == null) {
            paymentSheet = PaymentFragment()
        } else {
            (paymentSheet as? PaymentFragment)?.resetPaymentState()
        }

        // Skips show when this sheet instance is already among the child fragments. A second tap
        // while the sheet is open only resets its state and changes the selected type.
        if (childFragmentManager.fragments.contains(paymentSheet).not()) {
            paymentSheet?.show(childFragmentManager, null)
        }
    }

    private fun onPaymentReady(paymentData: PaymentData?) {
        // Needs both payment data and a selected type with a resourceUri. If either is missing,
        // nothing happens and the loading flag is left as it is.
        if (paymentData != null && paymentViewModel.donationTypeSelection.selectedDonationType.value?.resourceUri != null) {
            verifyWithRecaptcha(
                paymentData,
                paymentViewModel.donationTypeSelection.selectedDonationType.value?.resourceUri!!
            )
        }
    }

    private fun verifyWithRecaptcha(paymentData: PaymentData, resourceUri: String) {
        // The listeners are registered with the activity, so the Task API drops them when that
        // activity stops. Exactly one of success, cancel or failure leads on to the handlers
        // below.
        SafetyNet.getClient(requireActivity())
            .verifyWithRecaptcha("YOUR_RECAPTCHA_SITE_KEY")
            .addOnSuccessListener(requireActivity()) { response ->
                onRecaptchaSuccess(paymentData, resourceUri, response)
            }
            .addOnCanceledListener(requireActivity()) {
                onRecaptchaCanceled()
            }
            .addOnFailureListener(requireActivity()) { e ->
                onRecaptchaFailed(e)
            }
    }

    private fun onRecaptchaSuccess(
        paymentData: PaymentData,
        resourceUri: String,
        response: SafetyNetApi.RecaptchaTokenResponse
    ) {
        // A non-empty token turns loading on even when a submission is already in progress. An
        // empty or null token just turns loading off, with no message.
        if (response.tokenResult.isNullOrEmpty().not()) {
            paymentViewModel.isLoading.value = true
            // Only one donation request is sent per captcha round
            if (!captchaInProgress) {
                captchaInProgress = true
                submitDonation(paymentData, resourceUri, response.tokenResult)
            }
        } else {
            paymentViewModel.isLoading.value = false
        }
    }

    /**
     * A timeout ApiException shows the reproved-captcha message. Any other ApiException, and any
     * other exception, shows the generic captcha error.
     */
    private fun onRecaptchaFailed(e: Exception) {
        paymentViewModel.isLoading.value = false
        when (e) {
            is ApiException -> {
                if (e.status == com.google.android.gms.common.api.Status.RESULT_TIMEOUT) {
                    MessageUtils.show(
                        requireActivity(),
                        R.string.payment_captcha_reproved
                    )
                } else {
                    MessageUtils.show(requireActivity(), R.string.payment_captcha_error)
                }
            }
            else -> MessageUtils.show(
                requireActivity(),
                R.string.payment_captcha_error
            )
        }
    }

    private fun onRecaptchaCanceled() {
        paymentViewModel.isLoading.value = false
    }

    private fun buildLoadingDialog(): LoadingDialog? {
        // Returns null when no payment data has been published, and then the LOADING state shows
        // no dialog.
        val paymentData = paymentViewModel.paymentDataLiveData.value ?: return null
        val builder =
            LoadingDialog.Builder(requireContext()).apply { setCancelable(false) }
        // Billet and pix get their own texts but share the billet animation. Any other payment
        // type gets the credit-card text and animation.
        if (paymentData.paymentType == "billet") {
            builder.setTitleAndMessage(
                R.string.payment_processing,
                R.string.payment_processing_billet
            )
            builder.setAnimation(R.drawable.ic_loading_billet)
        } else if (paymentData.paymentType == "pix") {
            builder.setTitleAndMessage(
                R.string.payment_processing,
                R.string.payment_processing_pix
            )
            builder.setAnimation(R.drawable.ic_loading_billet)
        } else {
            builder.setTitleAndMessage(R.string.payment_processing, R.string.payment_processing_card)
            builder.setAnimation(R.drawable.ic_loading_credit_card)
        }
        return builder.build()
    }

    private fun onPaymentStateChanged(resource: Resource<Any>) {
        when (resource.status) {
            Status.LOADING -> {
                // Assigns the new loading dialog to the slot and shows it.
                currentDialog = buildLoadingDialog()
                currentDialog?.show()
            }
            Status.ERROR -> {
                // Cleared so the try-again path can send a new request after its next captcha.
                captchaInProgress = false
                val user = donationViewModel.userLiveData.value
                // The blocked-user dialog is shown only when the error is recognized as blocked
                // and the user is loaded. The phone falls back to phone2 when phone is null.
                if (blockedUserComponent.isUserBlockedError(resource.throwable) && user != null) {
                    currentDialog?.dismiss()
                    val email = user.tertiaryGroup?.email
                    val phone = user.tertiaryGroup?.phone ?: user.tertiaryGroup?.phone2
                    val dialog = blockedUserComponent.createDialog(email, phone)
                    currentDialog = dialog
                    currentDialog?.show()
                } else {
                    currentDialog?.dismiss()
                    // A missing payment type becomes "", which selects the credit-card texts in
                    // buildErrorDialog. Try again re-runs onPaymentReady with the current payment
                    // data, so a new captcha is requested.
                    val paymentType = paymentViewModel.paymentDataLiveData.value?.paymentType ?: ""
                    currentDialog = buildErrorDialog(
                        paymentType,
                        { paymentViewModel.isLoading.value = false },
                        { onPaymentReady(paymentViewModel.paymentDataLiveData.value) },
                        resource.throwable?.message
                    )
                    currentDialog?.show()
                }
            }
            Status.SUCCESS -> {
                captchaInProgress = false
                currentDialog?.dismiss()
                // The success payload must be a DonationSuccessUI, and a user must be loaded, or
                // this branch throws.
                val data = resource.data as DonationSuccessUI
                val user = donationViewModel.userLiveData.value!!
                currentDialog =
                    buildSuccessDialog(data, user.email.orEmpty()) { paymentViewModel.isLoading.value = false }
                currentDialog?.show()

                // The payment sheet is dismissed only after the success dialog is shown; its
                // dismiss listener turns loading off.
                paymentSheet?.dismiss()
            }
            Status.EMPTY_RESPONSE -> {
                // An empty response only closes the held dialog and leaves the other flags
                // unchanged.
                currentDialog?.dismiss()
            }
            else -> {}
        }
    }

    /**
     * Translates DonationViewModel results into PaymentViewModel.paymentResult. Success and error
     * also turn loading off; an empty result does not. An error's info goes along only when it is
     * an Int, otherwise null. Any other kind of result is ignored here.
     */
    private fun onPaymentResult(result: Resource<*>) {
        if (result is Resource.Empty) {
            paymentViewModel.paymentResult.value = Resource.empty()
        } else if (result is Resource.Success<*>) {
            paymentViewModel.paymentResult.value = Resource.success(result.data as Any)
            paymentViewModel.isLoading.value = false
        } else if (result is Resource.Error<*>) {
            paymentViewModel.paymentResult.value =
                Resource.error(
                    PaymentErrorThrowable(
                        result.message,
                        result.info as? Int
                    )
                )
            paymentViewModel.isLoading.value = false
        }
    }

    private fun buildErrorDialog(
        paymentType: String,
        onCloseBtnListener: () -> Unit,
        onTryAgainPressed: () -> Unit,
        errorMessage: String?
    ): MessageDialog {
        val context = requireContext()
        // The close action turns loading off. Try again dismisses the dialog before calling its
        // action.
        val builder = MessageDialog.Builder(context).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(true)
            setOnCloseListener { onCloseBtnListener.invoke() }
            setPositiveButton(context.getString(R.string.label_try_again)) { dialog, _ ->
                dialog.dismiss()
                onTryAgainPressed.invoke()
            }
        }
        // A non-null server message replaces the default text. For example, paymentType "pix" with
        // a null message gives the pix failed title and the pix default message.
        if (paymentType == "billet") {
            val title = context.getString(R.string.payment_billet_failed_title)
            val message = errorMessage ?: context.getString(
                R.string.payment_billet_failed_msg
            )
            builder.setTitleAndMessage(title, message)
        } else if (paymentType == "pix") {
            val title = context.getString(R.string.payment_pix_failed_title)
            val message = errorMessage ?: context.getString(R.string.payment_pix_failed_msg)
            builder.setTitleAndMessage(title, message)
        } else {
            val title = context.getString(R.string.payment_credit_card_failed_title)
            val message = errorMessage ?: context.getString(
                R.string.payment_credit_card_failed_msg
            )
            builder.setTitleAndMessage(title, message)
        }
        return builder.build()
    }

    private fun buildSuccessDialog(
        result: DonationSuccessUI,
        email: String,
        onDismissListener: () -> Unit
    ): AppDialog {
        val context = requireContext()
        // Pix is checked before billet. Pix shows the code and the user's email, billet only the
        // code, and anything else gets the card success message.
        val dialog = if (result.isPix) {
            PixDialog.Builder(context).apply {
                setCode(result.code)
                setEmail(email)
            }.build()
        } else if (result.isBillet) {
            BilletDialog.Builder(context).apply {
                setCode(result.code)
            }.build()
        } else {
            MessageDialog.Builder(context).apply {
                setTitleAndMessage(
                    context.getString(R.string.payment_credit_card_success_title),
                    context.getString(R.string.payment_credit_card_success_msg)
                )
                setCanceledOnTouchOutside(true)
                // Share only works when a donation type is current. It marks the share as coming
                // from a payment, then asks the options view model for share content.
                setPositiveButton(getString(R.string.share_action)) { _, _ ->
                    val donationType = paymentViewModel.currentDonationType()
                    if (donationType != null) {
                        shareAfterPayment = true
                        donationOptionsViewModel.share(donationType)
                    }
                }
            }.build()
        }
        // Every kind of success dialog turns loading off when it is dismissed.
        dialog.setOnDismissListener { onDismissListener.invoke() }
        return dialog
    }

    private fun submitDonation(paymentData: PaymentData, resourceUri: String, captcha: String) {
        val user = donationViewModel.userLiveData.value
        // With no user loaded, both flags are reset and an error dialog is shown, so a later
        // captcha can send again.
        if (user == null) {
            captchaInProgress = false
            paymentViewModel.isLoading.value = false
            ErrorDialogUtils.build(requireActivity(), 1111).show()
            return
        }
        // The paymentType string picks the request: "billet", "pix", and anything else is sent as
        // a credit card.
        if (paymentData.paymentType == "billet") {
            donationViewModel.makeBilletDonation(paymentData, resourceUri, captcha)
        } else {
            if (paymentData.paymentType == "pix") {
                donationViewModel.makePixDonation(paymentData, resourceUri, captcha)
            } else {
                // Months are padded to two digits: 3 becomes "03". A null month or year becomes
                // "00", so a missing month and year give "00/00".
                var expirationMonth = paymentData.expirationMonth?.toString() ?: "00"
                if (expirationMonth.length == 1) expirationMonth = "0$expirationMonth"
                var expirationYear = paymentData.expirationYear?.toString() ?: "00"
                // A four-digit year is sent with its last two digits only
                if (expirationYear.length == 4) expirationYear = expirationYear.substring(2, 4)
                // The holder name and card number fall back to "". The installments default to "1"
                // when none are set.
                val card = CreditCardData(
                    0,
                    holderName = paymentData.holderName ?: "",
                    number = paymentData.cardNumber ?: "",
                    expirationDate = "$expirationMonth/$expirationYear",
                    installments = paymentData.installments?.toString() ?: "1",
                    flag = FlagUI.AMEX
                )
                donationViewModel.makeCreditCardDonation(card, paymentData, resourceUri, captcha)
            }
        }
    }

    /**
     * Set by the success dialog's share button; read and cleared on the next successful share
     * result. An error result leaves it set.
     */
    private var shareAfterPayment: Boolean = false
    /**
     * Only SUCCESS and ERROR are handled. A payment-triggered share passes the share-action label
     * to share; a share from the grid uses the default.
     */
    private fun observeShareContent() = donationOptionsViewModel.shareResult.observe(viewLifecycleOwner) { resource ->
        if (resource.status == Status.SUCCESS) {
            // The success payload must be share content or the cast throws.
            val content = resource.data as ShareContent
            ShareIntentBuilder(requireContext(), content)
                .apply {
                    if (shareAfterPayment) {
                        share(getString(R.string.share_action))
                    } else {
                        share()
                    }
                }
            shareAfterPayment = false
        } else if (resource.status == Status.ERROR) {
            SnackbarUtils.showMessageWithAction(
                requireContext(),
                binding.root,
                R.string.share_error
            )
        }
    }

    private fun onHighlightTypeClicked(donationType: DonationType) = showPaymentSheet(donationType)
}
