/*
 * Drives a multi-step payment flow inside a bottom sheet, using the activity-shared
 * PaymentViewModel as its single source of state. onViewCreated first reads a stepState snapshot
 * to pick the initial step and backgrounds. It then wires the adapters and registers LiveData
 * observers that flip steps, copy barcodes, show or hide the credit-card panel, and close the
 * screen. The credit-card panel's BottomSheetBehavior is captured once in setupBottomSheet and
 * detached from the view. showCreditCardSheet reattaches it and expands the panel, and
 * hideCreditCardSheet hides it, after which bottomSheetCallback swaps in a scrolling behavior.
 * setupBottomSheet runs before observeSheetVisibility, so the captured behavior exists before any
 * visibility change arrives.
 */
package br.com.velrerix.presentation.paymentnew.fragments

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.observe
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.databinding.FragmentPaymentBinding
import br.com.velrerix.ui.common.decoration.ListSpacingItemDecoration
import app.shared.core.presentation.base.extensions.cancelPendingRequests
import br.com.velrerix.presentation.base.extensions.hide
import br.com.velrerix.presentation.base.extensions.show
import br.com.velrerix.presentation.base.bottomsheet.BaseBottomSheetFragment
import app.payment.creditcard.adapter.CreditCardAdapter
import app.payment.donation.AppUpdateChecker
import app.payment.donation.AppUpdateListener
import app.shared.core.presentation.donation.options.adapter.DonationOptionsAdapter
import br.com.velrerix.presentation.model.Resource
import app.shared.core.presentation.resource.Resource2
import br.com.velrerix.ui.util.ClipboardUtils
import app.common.ui.SnackbarUtils
import app.base.core.presentation.common.extensions.hideKeyboard
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.paymentnew.model.PaymentStep
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.LazyThreadSafetyMode
import kotlin.math.max
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class PaymentFragment : BaseBottomSheetFragment() {
    /**
     * LazyThreadSafetyMode.NONE skips locking, so first access must happen on one thread, here the
     * main thread. Koin returns the activity-scoped instance, so sibling fragments see the same
     * state.
     */
    private val viewModel: PaymentViewModel by lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<PaymentViewModel>() }

    /**
     * Built on first use; a tap on an option is forwarded straight to the view model.
     */
    private val donationOptionsAdapter by lazy {
        DonationOptionsAdapter {
            viewModel.onDonationOptionSelected(it)
        }
    }

    /**
     * Assigned in setupCreditCardList; reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var creditCardAdapter: CreditCardAdapter

    /**
     * Within this fragment it is only removed and reset to null, when the sheet becomes invisible.
     */
    var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Stays null until setupBottomSheet runs; until then show and hide calls do nothing.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    lateinit var binding: FragmentPaymentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Setting the lifecycle owner lets LiveData expressions in the layout update.
        // executePendingBindings applies the view model immediately, so the views already hold
        // values when onViewCreated reads them.
        binding = FragmentPaymentBinding.inflate(inflater).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@PaymentFragment.viewModel
            executePendingBindings()
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Clears the entered value on every resume, including a return from background. The
        // pending binding is flushed so the empty value shows at once instead of on the next
        // frame.
        viewModel.inputValue.set("")
        binding.executePendingBindings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Initial step and background come from the stepState snapshot before any observer fires;
        // observers then keep the step current.
        updateBackground()
        updateDisplayedStep()

        observeStep()
        observeFinishRequest()
        observeBarcode()

        setupCreditCardList()
        setupConfirmButton()
        setupBottomSheet()
        updateCoreBackground()
        observeSheetVisibility()

        observeLoadState()
        observeAutoCompleteOptions()

        setupDonationOptions()
        observeDonationOptions()

        observeUpdateCheck()
    }

    private fun setupDonationOptions() {
        val itemSpacing = resources.getDimensionPixelSize(R.dimen.padding_or_margin_large)
        binding.donationOptions.donationOptionsList.apply {
            // Nested scrolling is off so the list scrolls together with the surrounding sheet
            // content.
            addItemDecoration(ListSpacingItemDecoration(0, itemSpacing))
            adapter = donationOptionsAdapter
            isNestedScrollingEnabled = false
        }
    }

    /**
     * Reseta o estado do pagamento.
     */
    fun resetPaymentState() {
        // Clears the view model state first, then hides the card panel; hiding is skipped if the
        // behavior was never captured.
        viewModel.clearPaymentState()
        hideCreditCardSheet()
    }

    private fun setupCreditCardList() {
        creditCardAdapter = CreditCardAdapter(requireContext(), viewModel::onAddCreditCardPressed)

        binding.paymentCoreFragment.creditCardList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = creditCardAdapter
        }
    }

    private fun setupConfirmButton() {
        binding.paymentCoreFragment.addCreditCardButton.setOnClickListener {
            onConfirmCardClick(it)
        }
    }

    private fun onConfirmCardClick(view: View) {
        // When the card view holds no card, the click does nothing.
        binding.paymentCoreFragment.creditCardView.realCreditCard?.let {
            viewModel.onCreditCardSelected(it)
        }
    }

    private fun setupBottomSheet() {
        // BottomSheetBehavior.from throws IllegalArgumentException unless the panel sits in a
        // CoordinatorLayout with a BottomSheetBehavior. The instance is kept in the field while
        // the layout params lose it, so the panel lays out as a plain child until
        // showCreditCardSheet reattaches it.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.paymentCoreFragment.paymentCreditCardAddContent)

        (binding.paymentCoreFragment.paymentCreditCardAddContent.layoutParams as CoordinatorLayout.LayoutParams).behavior =
            null

        binding.paymentCoreFragment.paymentCreditCardAddContent.hide()
    }

    private fun updateCoreBackground() {
        // Uses the same highlighted/plain drawable rule as updateBackground, applied to the card
        // panel.
        if (viewModel.stepState.isHighlighted) {
            binding.paymentCoreFragment.paymentCreditCardAddContent.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_corners_surface)
        } else {
            binding.paymentCoreFragment.paymentCreditCardAddContent.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_corners_background)
        }
    }

    private fun observeSheetVisibility() {
        // On false, any registered back callback is removed before hiding, so the back button
        // stops being intercepted once the panel is gone.
        viewModel.sheetVisibility.observe(viewLifecycleOwner) {
            if (it) showCreditCardSheet() else {
                backPressedCallback?.let {
                    it.remove()
                }
                backPressedCallback = null

                hideCreditCardSheet()
            }
        }
    }

    private fun showCreditCardSheet() {
        bottomSheetBehavior?.let {
            (binding.paymentCoreFragment.paymentCreditCardAddContent.layoutParams as CoordinatorLayout.LayoutParams).behavior =
                it

            binding.paymentCoreFragment.paymentCreditCardAddContent.show()

            // Not hideable while shown, so the user cannot swipe the panel away; with a peek
            // height of Int.MAX_VALUE and the expanded state, it opens fully.
            it.isHideable = false

            it.peekHeight = Int.MAX_VALUE
            it.state = BottomSheetBehavior.STATE_EXPANDED

            // The header height comes from its last layout pass and is 0 if it has not been laid
            // out yet.
            val header = binding.paymentCoreFragment.paymentCoreHeader.measuredHeight
            // measure(0, 0) passes UNSPECIFIED in both dimensions, so the panel reports its
            // natural content height. With content 400px and header 600px, the height becomes
            // 600px, so the panel is never shorter than the header.
            binding.paymentCoreFragment.paymentCreditCardAddContent.measure(0, 0)
            val cc = binding.paymentCoreFragment.paymentCreditCardAddContent.measuredHeight

            val newLp = binding.paymentCoreFragment.paymentCreditCardAddContent.layoutParams
            newLp.height = max(cc, header)

            binding.paymentCoreFragment.paymentCreditCardAddContent.layoutParams = newLp
            binding.paymentCoreFragment.paymentCreditCardAddContent.requestLayout()
        }
    }

    /**
     * Runs once the sheet reaches STATE_HIDDEN. It zeroes the peek height, cancels pending
     * requests and swaps in a ScrollingViewBehavior before hiding the view. The field
     * bottomSheetBehavior still holds the original behavior, which showCreditCardSheet puts back.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                BottomSheetBehavior.from(bottomSheet).peekHeight = 0
                cancelPendingRequests()

                (binding.paymentCoreFragment.paymentCreditCardAddContent.layoutParams as CoordinatorLayout.LayoutParams).behavior =
                    AppBarLayout.ScrollingViewBehavior()

                binding.paymentCoreFragment.paymentCreditCardAddContent.hide()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Nothing to do
        }
    }

    private fun hideCreditCardSheet() {
        bottomSheetBehavior?.let {
            // Hideable must be true before requesting STATE_HIDDEN, otherwise the behavior will
            // not accept the hidden state.
            it.isHideable = true
            it.setState(BottomSheetBehavior.STATE_HIDDEN)

            it.addBottomSheetCallback(bottomSheetCallback)

            val newLp = binding.paymentCoreFragment.paymentCreditCardAddContent.layoutParams
            // Restores MATCH_PARENT, undoing the max(content, header) height set when showing.
            newLp.height = ViewGroup.LayoutParams.MATCH_PARENT

            binding.paymentCoreFragment.paymentCreditCardAddContent.layoutParams = newLp
            binding.paymentCoreFragment.paymentCreditCardAddContent.requestLayout()
        }
    }

    private fun observeLoadState() {
        viewModel.loadState.observe(viewLifecycleOwner, this::handleResourceStatus)
    }

    /**
     * LOADING cancels pending requests. SUCCESS notifies the view model and clears the card form.
     * Every other status is ignored.
     */
    private fun handleResourceStatus(resource: Resource<*>) {
        when (resource.status) {
            Status.LOADING -> cancelPendingRequests()

            Status.SUCCESS -> {
                viewModel.onLoadSuccess()
                binding.paymentCoreFragment.creditCardView.clear()
            }

            else -> { // Do nothing
            }
        }
    }

    private fun observeBarcode() {
        viewModel.barcode.observe(viewLifecycleOwner, this::copyBarcode)
    }

    /**
     * The observer also fires with null after the reset below, and that call does nothing.
     */
    private fun copyBarcode(barcode: String?) {
        if (barcode != null) {
            ClipboardUtils.copyText(
                requireContext(),
                requireContext().getString(R.string.payment_billet_success_hint_barcode),
                barcode
            )

            // Ticks every 1000ms are ignored; only the finish after 3000ms matters, when the
            // barcode is cleared.
            object : CountDownTimer(3000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Do nothing
                }

                override fun onFinish() {
                    viewModel.barcode.value = null
                }
            }.start()
        }
    }

    private fun observeStep() {
        viewModel.step.observe(viewLifecycleOwner, this::handleStepChanged)
    }

    private fun handleStepChanged(step: PaymentStep) {
        // The flipper child index equals the enum ordinal, so the PaymentStep order must match the
        // child order in the layout.
        binding.stepFlipper.displayedChild = step.ordinal

        if (step == PaymentStep.CHOOSE_PAYMENT_FORM) {
            requireActivity().hideKeyboard(binding.root)

            // Subscribes again here because the payment behavior may not have had a value when
            // onViewCreated first tried.
            observeAutoCompleteOptions()
        }
    }

    private fun observeAutoCompleteOptions() {
        // If any link in this chain is null, no observer is registered and the dropdown keeps its
        // previous adapter.
        viewModel.paymentBehavior.value?.creditCardMethod?.installmentOptions?.observe(viewLifecycleOwner) {
            setAutoCompleteOptions(it)
        }
    }

    private fun setAutoCompleteOptions(list: List<String>) {
        val optionsAdapter = ArrayAdapter(
            requireContext(),
            R.layout.item_autocomplete_textview_donnation,
            list
        )
        binding.paymentCoreFragment.donationAutoComplete.apply {
            setAdapter(optionsAdapter)

            // Sets the dropdown selection to the first entry of the new list.
            setListSelection(0)
        }
    }

    private fun observeDonationOptions() {
        viewModel.donationOptions.observe(viewLifecycleOwner) {
            // Loading cancels pending requests, and Success feeds the adapter. A null value leaves
            // the screen through the back action, and any other state is ignored.
            when (it) {
                is Resource2.Loading -> cancelPendingRequests()
                is Resource2.Success -> donationOptionsAdapter.submitList(it.value)
                null -> requireActivity().onBackPressed()
            }
        }
    }

    private fun observeFinishRequest() {
        viewModel.finishRequest.observe(viewLifecycleOwner, this::handleFinishRequest)
    }

    /**
     * Only true closes the screen; false is ignored.
     */
    private fun handleFinishRequest(finish: Boolean) {
        if (finish) {
            requireActivity().onBackPressed()
        }
    }

    private fun updateDisplayedStep() {
        // isLoadingOptions is checked first, so if both flags are true LOAD_OPTIONS wins; with
        // neither set, the payment form is shown.
        when {
            viewModel.stepState.isLoadingOptions -> binding.stepFlipper.displayedChild =
                PaymentStep.LOAD_OPTIONS.ordinal

            viewModel.stepState.isDefiningValue -> binding.stepFlipper.displayedChild =
                PaymentStep.DEFINE_VALUE.ordinal

            else -> {
                binding.stepFlipper.displayedChild = PaymentStep.CHOOSE_PAYMENT_FORM.ordinal
            }
        }
    }

    private fun updateBackground() {
        if (viewModel.stepState.isHighlighted) {
            binding.backgroundHolder.backgroundGroup.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_corners_surface)
        } else {
            binding.backgroundHolder.backgroundGroup.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_rounded_corners_background)
        }
    }

    /**
     * Each outcome shows a snackbar on the root view; requireContext throws if the fragment is
     * detached when the callback arrives.
     */
    private val appUpdateListener = object : AppUpdateListener {
        override fun onUpdateNotAllowed() {
            SnackbarUtils.showMessageWithAction(requireContext(), binding.root, R.string.app_update_not_allowed)
        }

        override fun onNoUpdateAvailable() {
            SnackbarUtils.showMessageWithAction(requireContext(), binding.root, R.string.app_update_not_available)
        }
    }

    private fun observeUpdateCheck() {
        // Each true emission starts a new update check with its own checker; false does nothing.
        viewModel.updateCheck.observe(viewLifecycleOwner) {
            if (it) {
                AppUpdateChecker(requireActivity(), appUpdateListener).apply {
                    checkForUpdate()
                }
            }
        }
    }
}
