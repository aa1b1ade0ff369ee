/*
 * Runs a three-step ticket checkout in a pager that the user cannot swipe. Pages change only on
 * navigation events from EventTicketPurchaseViewModel. A PaymentViewModel built around that view
 * model carries out the payment. The purchase Resource drives a loading dialog, then a billet, Pix
 * or success dialog, a blocked-user dialog, or an error snackbar. Step changes, back presses,
 * checkout start and screen views are sent to analytics. The screen closes through
 * closeWithResult, which sets result code 98 or 99 for the caller that opened it with start.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import br.com.velrerix.analytics.event.AnalyticsEvent
import analytics.events.checkout.BeginCheckoutEvent
import analytics.events.ticket.AdvanceStepEvent
import analytics.events.ticket.BackStepEvent
import analytics.events.ticket.ExitTicketCheckoutEvent
import br.com.velrerix.databinding.EventTicketPurchaseActivityBinding
import br.com.velrerix.databinding.EventTicketPurchaseBilletBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseColoredStatusBarActivity
import br.com.velrerix.presentation.event.model.EventTransactionModel
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.user.widgets.unlock.BlockedUserComponent
import br.com.velrerix.presentation.common.unlock.EmailLauncher
import app.client.core.ui.base.intent.PhoneCallLauncher
import br.com.velrerix.presentation.base.binding.viewBinding
import app.mobile.core.presentation.base.dialog.ConfirmationDialog
import br.com.velrerix.presentation.base.dialog.LoadingDialog
import br.com.velrerix.presentation.common.dialog.MessageDialog
import app.mobile.core.presentation.base.dialog.UnlockDialog
import app.event.ticket.model.EventDetailModel
import app.event.navigation.ticketpurchase.EventTicketPurchaseNavigationArgs
import app.event.navigation.ticketpurchase.EventTicketPurchasePagerAdapter
import app.payment.donation.DonationPaymentViewModel
import app.payment.options.DefaultPaymentOptionsProvider
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.ui.resource.ResourceState
import br.com.velrerix.ui.util.ClipboardUtils
import app.common.ui.SnackbarUtils
import app.android.common.ui.utils.KeyboardUtils
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class EventTicketPurchaseActivity : BaseColoredStatusBarActivity() {

    /**
     * Created once in setupViewPager and kept as the pager's adapter.
     */
    private var pagerAdapter: EventTicketPurchasePagerAdapter? = null

    /**
     * Must be built by setupLoadingDialog before purchase states arrive. LiveData observed in
     * onCreate only delivers once the activity is started, so setting it up after
     * observeFileUploadState still works.
     */
    private lateinit var mLoadingDialog: LoadingDialog

    /**
     * Set in setupUnlockUserComponent and read by both the unlock collector and the ERROR branch
     * of onFileUploadState.
     */
    private lateinit var blockedUserComponent: BlockedUserComponent

    /**
     * Only one unlock dialog is kept, because each new unlock state dismisses the previous one
     * before replacing it.
     */
    private var unlockDialog: UnlockDialog? = null

    /**
     * Each analytics event object is created on first use and reused for later tracking.
     */
    private var beginCheckoutEvent: BeginCheckoutEvent? = null
    private var backStepEvent: BackStepEvent? = null
    private var advanceStepEvent: AdvanceStepEvent? = null
    private var exitTicketCheckoutEvent: ExitTicketCheckoutEvent? = null

    val viewModel: EventTicketPurchaseViewModel by viewModel()
    /**
     * The Koin lambda runs on first access, which is forced early in onCreate. The banner value it
     * reads as amount is whatever eventDetailModel holds at that moment, possibly null. Payment
     * options come from DefaultPaymentOptionsProvider wrapped around the ticket view model.
     */
    private val paymentViewModel: PaymentViewModel by viewModel {
        val amount = viewModel.eventDetailModel.value?.banner
        org.koin.core.parameter.parametersOf(
            amount,
            DonationPaymentViewModel(
                DefaultPaymentOptionsProvider(
                    viewModel
                )
            )
        )
    }
    /**
     * Layout expressions observe view model LiveData only because viewModel and lifecycleOwner are
     * assigned on the binding below.
     */
    val binding by viewBinding<EventTicketPurchaseActivityBinding>(R.layout.event_ticket_purchase_activity)

    /* LIFECYCLE */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Creates the payment view model before the screen is set up
        paymentViewModel

        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        // Order matters here. The view pager must exist before the stepper listener reads its
        // currentItem. blockedUserComponent must be assigned before the unlock collector starts,
        // because lifecycleScope can begin collecting immediately.
        setupToolbar()
        setupViewPager()
        setupStepper()
        observeNavigation()
        observeFileUploadState()
        observePaymentState()
        setupLoadingDialog()
        setupUnlockUserComponent()
        observeUnlockUserResponse()
        observeEventDetail()
    }

    override fun onResume() {
        super.onResume()
        trackScreenView()
    }

    /**
     * Tracks the exit with a 1-based step, so page 0 is reported as step 1.
     */
    override fun onBackPressed() {
        if (exitTicketCheckoutEvent == null) {
            exitTicketCheckoutEvent = ExitTicketCheckoutEvent(this)
        }
        exitTicketCheckoutEvent?.track(binding.viewPager.currentItem + 1)
        super.onBackPressed()
    }

    /**
     * Forwards permission results to every fragment in the activity's fragment manager, including
     * the pager pages, before the default handling.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        supportFragmentManager.fragments.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /* SETUP */

    private fun observePaymentState() {
        // These no-op observers exist only to give the LiveData an active observer. Their values
        // are read later through .value, for example totalTicketsPrice in onNavigation.
        paymentViewModel.paymentBehavior.observe(this) {}
        viewModel.totalTicketsPrice.observe(this) {}
    }

    private fun observeEventDetail() {
        viewModel.eventDetailModel.observe(this) { onEventDetail(it) }
    }

    private fun observeNavigation() {
        viewModel.navigation.observe(this) { onNavigation(it) }
    }

    private fun observeFileUploadState() {
        viewModel.purchaseStateLiveData.observe(this) { onFileUploadState(it) }
    }

    /**
     * Collects for the activity's lifecycle scope. Success, Empty and Error map to the success,
     * processing and error unlock dialogs. Any other state leaves the current dialog as it is.
     */
    private fun observeUnlockUserResponse() {
        lifecycleScope.launch {
            viewModel.unlockState.collect {
                when (it) {
                    is ResourceState.Success -> {
                        unlockDialog?.dismiss()
                        unlockDialog = blockedUserComponent.createSuccessDialog()
                        unlockDialog?.show()
                    }
                    is ResourceState.Empty -> {
                        unlockDialog?.dismiss()
                        unlockDialog = blockedUserComponent.createProcessingDialog()
                        unlockDialog?.show()
                    }
                    is ResourceState.Error -> {
                        unlockDialog?.dismiss()
                        unlockDialog = blockedUserComponent.createErrorUnlockDialog()
                        unlockDialog?.show()
                    }
                }
            }
        }
    }

    /**
     * The unlock action goes to viewModel.unlockUser, and its outcome comes back through
     * unlockState to observeUnlockUserResponse.
     */
    private fun setupUnlockUserComponent() {
        blockedUserComponent = BlockedUserComponent(
            context = this,
            activity = this,
            openEmail = EmailLauncher(this)::openEmail,
            openPhoneCall = PhoneCallLauncher(this)::launch,
            unlockUser = viewModel::unlockUser
        )
    }

    /**
     * Null details are ignored. The checkout start is tracked every time a non-null value is
     * emitted. Currency is the name of the first ticket type's price currency, or an empty string
     * if any link in that chain is null.
     */
    private fun onEventDetail(event: EventDetailModel?) {
        if (event == null) return
        if (beginCheckoutEvent == null) {
            beginCheckoutEvent = BeginCheckoutEvent(this)
        }

        beginCheckoutEvent?.track(
            null,
            currency = event.ticketTypes?.firstOrNull()?.entity?.price?.currency?.name ?: "",
            items = emptyList()
        )
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarDefault.toolbar)
        title = getString(R.string.event_ticket_purchase_toolbar_title)
    }

    private fun setupLoadingDialog() {
        mLoadingDialog = LoadingDialog.Builder(this)
            .isCancelable(false)
            .withTitleAndMessage(
                R.string.event_ticket_purchase_send_buying_ticket_request_title,
                R.string.event_ticket_purchase_send_buying_ticket_request_subtitle
            )
            .build()
    }

    /**
     * With paging disabled, only goToPage or a stepper click changes the page.
     */
    private fun setupViewPager() {
        pagerAdapter = EventTicketPurchasePagerAdapter(supportFragmentManager)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.setPagingEnabled(false)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) = Unit

            // Keeps the stepper in sync and tracks 1-based steps. Going from page 0 to page 1
            // tracks an advance of (1, 2). Any position not greater than previousItem is tracked
            // as a back step.
            override fun onPageSelected(position: Int) {
                binding.stepper.setCurrentStep(position, animate = true)
                val previousItem = binding.viewPager.previousItem
                if (position > previousItem) {
                    if (advanceStepEvent == null) {
                        advanceStepEvent = AdvanceStepEvent(baseContext)
                    }
                    advanceStepEvent?.track(previousItem + 1, position + 1)
                } else {
                    if (backStepEvent == null) {
                        backStepEvent = BackStepEvent(baseContext)
                    }
                    backStepEvent?.track(previousItem + 1, position + 1)
                }
            }

        })
    }

    /**
     * The stepper labels map one-to-one onto the three pager pages.
     */
    private fun setupStepper() {
        binding.stepper.setSteps(
            mutableListOf(
                getString(R.string.event_ticket_purchase_step_1),
                getString(R.string.event_ticket_purchase_step_2),
                getString(R.string.event_ticket_purchase_step_3)
            )
        )

        // Clicks only move backward. From page 2, clicking step 0 jumps to page 0, while clicking
        // step 2 does nothing.
        binding.stepper.setOnStepClickListener { step ->
            if (step < binding.viewPager.currentItem) {
                binding.viewPager.currentItem = step
                binding.stepper.setCurrentStep(step, animate = true)
            }
        }
    }

    /* NAVIGATION */

    private fun closeWithResult(showSnackbar: Boolean, isPositiveResponse: Boolean = false) {
        // A positive response sets 98. A snackbar-only close sets 99. With both flags false, the
        // default back handling of the superclass runs, so no exit event is tracked.
        if (showSnackbar || isPositiveResponse) {
            if (isPositiveResponse) {
                setResult(98)
            } else {
                setResult(99)
            }
            finish()
            return
        }
        super.onBackPressed()
    }

    /**
     * Setting currentItem also fires onPageSelected, which sets the step again and tracks the
     * move.
     */
    private fun goToPage(index: Int) {
        binding.viewPager.currentItem = index
        binding.stepper.setCurrentStep(index, animate = true)
    }

    /* ON */

    private fun onFileUploadState(resource: Resource<*>) {
        // On SUCCESS and on a plain error, cardAddingTrigger is reset to false. The blocked-user
        // branch leaves it unchanged. The blocked dialog needs both a blocked-user error and a
        // loaded user, and its phone falls back to phone2.
        when (resource.status) {
            Status.LOADING -> mLoadingDialog.show()
            Status.SUCCESS -> {
                mLoadingDialog.cancel()
                handlePurchaseResult(resource.data)
                paymentViewModel.cardAddingTrigger.value = false
            }
            Status.ERROR -> {
                mLoadingDialog.cancel()
                val user = viewModel.userState.value
                if (blockedUserComponent.isUserBlockedError(resource.error) && user != null) {
                    val contacts = user.tertiaryGroup
                    val dialog = blockedUserComponent.createDialog(
                        email = contacts?.email,
                        phone = contacts?.phone ?: contacts?.phone2
                    )
                    dialog.show()
                } else {
                    showError(resource.error?.message)
                    paymentViewModel.cardAddingTrigger.value = false
                }
            }
            else -> mLoadingDialog.cancel()
        }
    }

    /**
     * BUY_TICKETS is refused while a card is being added. Otherwise the purchase starts with the
     * current total, and its result returns through purchaseStateLiveData to onFileUploadState.
     */
    private fun onNavigation(event: EventTicketPurchaseNavigationArgs) {
        when (event.options) {
            EventTicketPurchaseNavigationOptions.BUY_TICKETS -> {
                if (paymentViewModel.cardAddingState.value == true) {
                    SnackbarUtils.showMessage(
                        baseContext,
                        binding.root,
                        R.string.event_ticket_purchase_tickets_not_possible_while_adding_card
                    )
                } else {
                    paymentViewModel.startPurchase(viewModel.totalTicketsPrice.value)
                }
            }
            EventTicketPurchaseNavigationOptions.BACK -> closeWithResult(false)
            EventTicketPurchaseNavigationOptions.PAYMENT_FRAGMENT,
            EventTicketPurchaseNavigationOptions.INFORMATION_FRAGMENT,
            EventTicketPurchaseNavigationOptions.SELECT_TICKETS_FRAGMENT -> {
                // The payment amount is refreshed from the ticket total before the page changes.
                // event.data must be an Int page index here, because a hard cast is used.
                paymentViewModel.setAmount(viewModel.totalTicketsPrice.value?.amount?.toDouble(), false)
                goToPage(event.data as Int)
                KeyboardUtils.hide(this)
            }
            EventTicketPurchaseNavigationOptions.VALIDATION_ERROR -> {
                // A safe cast is used here. Any other throwable, or missing data, shows nothing.
                when (event.data as? Throwable) {
                    is EventTicketPurchaseViewModel.NoTicketsAddedThrowable -> {
                        SnackbarUtils.showMessage(
                            baseContext,
                            binding.root,
                            R.string.event_ticket_purchase_no_ticket_selected
                        )
                    }
                    is EventTicketPurchaseViewModel.MissingTicketsInfo -> {
                        SnackbarUtils.showMessage(
                            baseContext,
                            binding.root,
                            R.string.event_ticket_purchase_tickets_not_correctly_filled
                        )
                    }
                }
            }
        }
    }

    /* SHOW */

    private fun showBilletDialog(model: EventTransactionModel) {
        // The billet layout calls back into the closeDialog and copyCode lambdas that are set on
        // the model below.
        val dialogBinding = EventTicketPurchaseBilletBinding.inflate(layoutInflater).apply {
            this.model = model
            this.lifecycleOwner = this@EventTicketPurchaseActivity
        }

        val builder = AlertDialog.Builder(this)
        builder.setView(dialogBinding.root)

        val dialog = builder.create()

        // Closing the billet dialog finishes the activity with result 99.
        model.closeDialog = {
            dialog.dismiss()
            closeWithResult(true)
        }

        // Copies the raw billet digits and marks them as copied. CopyCodeTimer clears that flag 3
        // seconds later, and each tap starts its own timer.
        model.copyCode = {
            ClipboardUtils.copyToClipboard(
                baseContext,
                getString(R.string.payment_billet_success_hint_barcode),
                model.getBilletDigitsRaw()
            )

            model.digitsCopied.value = true
            CopyCodeTimer(model).start()
        }

        // A transparent window background lets the layout's own background show.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    private fun showBuyTicketSuccessDialog() {
        // The dialog is not cancelable, so the user must pick a button. Positive finishes with 98,
        // negative with 99.
        val builder = ConfirmationDialog.Builder(this)
        builder.setCancelable(false)
        builder.withTitleAndMessage(
            R.string.event_ticket_purchase_buy_ticket_success_title,
            R.string.event_ticket_purchase_buy_ticket_success_subtitle
        )
        builder.setPositiveButton(
            getString(R.string.event_ticket_purchase_buy_ticket_success_positive_button)
        ) { dialog, _ ->
            dialog.dismiss()
            closeWithResult(true, true)
            finish()
        }
        builder.setNegativeButton(
            getString(R.string.event_ticket_purchase_buy_ticket_success_negative_button)
        ) { dialog, _ ->
            dialog.dismiss()
            closeWithResult(true)
        }

        builder.build().show()
    }

    private fun showMessageDialog(message: String) {
        val builder = MessageDialog.Builder(this, true)

        builder.withMessage(message)

        val dialog = builder.build()

        // Any dismissal of the message dialog closes the activity with result 99.
        dialog.setOnDismissListener {
            dialog.dismiss()
            closeWithResult(true)
        }

        dialog.show()
    }

    /**
     * A null or blank message falls back to the generic purchase error text.
     */
    private fun showError(message: String?) {
        SnackbarUtils.showText(
            baseContext,
            binding.root,
            if (message.isNullOrBlank()) {
                getString(R.string.event_ticket_purchase_buy_ticket_error)
            } else message
        )
    }

    /**
     * Data that is null or not an EventTransactionModel shows the success dialog. Billet is
     * checked before Pix, and a missing Pix key is shown as an empty message.
     */
    private fun handlePurchaseResult(data: Any?) {
        val model = data as? EventTransactionModel
        when {
            model != null && model.getPayment().isBillet() -> {
                showBilletDialog(model)
            }
            model != null && model.getPayment().isPix() -> {
                showMessageDialog(model.entity.pixKey ?: "")
            }
            else -> showBuyTicketSuccessDialog()
        }
    }

    /* TRACK */

    private fun trackScreenView() {
        // Sent on every resume, so returning to this screen counts as another screen view.
        AnalyticsEvent().apply {
            addParam(FirebaseAnalytics.Param.SCREEN_NAME, "event_ticket_purchase")
        }.send(this, FirebaseAnalytics.Event.SCREEN_VIEW)
    }

    /* LAUNCHER */

    companion object {
        /**
         * Opens the screen for a result. By default it uses request code 100, and the caller
         * receives 98 or 99 from closeWithResult.
         */
        fun start(
            activity: Activity,
            requestCode: Int = 100
        ) {
            val intent = Intent(activity, EventTicketPurchaseActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

}
