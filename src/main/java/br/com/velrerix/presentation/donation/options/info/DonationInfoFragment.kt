/*
 * Runs a two-step donation flow in a bottom sheet: a view flipper shows the amount entry page
 * (child 0) and, once the amount is accepted, the payment options page (child 1). The donation
 * type passed in the arguments becomes a DonationPaymentType that seeds the shared
 * DonationViewModel. Widget listeners send the user's choices (amount, recurrence, day,
 * installments, payment type) to the view model, and LiveData observers draw the results back onto
 * the two pages. Submitting checks the chosen card or payment field, then pending, error and
 * success states of the donation each replace the single payment dialog held by the fragment. Card
 * lists come from CreditCardViewModel and are refreshed after the add-card screen returns.
 */
package br.com.velrerix.presentation.donation.options.info

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.RadioGroup

import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil

import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.CreditCard
import br.com.velrerix.presentation.creditcard.AddCreditCardActivity
import br.com.velrerix.presentation.creditcard.CreditCardViewModel
import br.com.velrerix.presentation.donation.DonationCreditCardsAdapter
import br.com.velrerix.presentation.donation.PaymentTypeUI
import br.com.velrerix.presentation.donation.options.DonationViewModel
import br.com.velrerix.presentation.donation.options.RecurrencePeriod
import br.com.velrerix.presentation.donation.options.setupCreditCardList
import br.com.velrerix.presentation.donation.options.setupInstallmentOptions

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import app.mobile.core.util.validation.FieldValidator
import br.com.velrerix.databinding.FragmentDonationInfoBinding
import br.com.velrerix.presentation.common.dialog.AppDialog as PaymentDialog
import br.com.velrerix.presentation.base.bottomsheet.BaseBottomSheetFragment
import core.app.common.presentation.donation.DonationPaymentType
import br.com.velrerix.presentation.model.Resource
import app.android.common.ui.model.DonationPaymentOptions
import app.android.common.ui.utils.CurrencyMaskUtils
import br.com.velrerix.presentation.utils.ErrorDialogUtils
import app.android.common.ui.utils.KeyboardUtils
import app.android.common.ui.donation.options.createPaymentConfirmationDialog
import app.android.common.ui.donation.options.createPaymentDialog
import app.android.common.ui.donation.options.createPaymentErrorDialog
import app.android.common.ui.donation.options.observeDonationValue
import app.android.common.ui.donation.options.observeInstallmentOptions
import app.android.common.ui.donation.options.observePaymentOptions
import app.android.common.ui.donation.options.observePaymentTypeState
import app.android.common.ui.donation.options.observeRecurrenceOptions
import app.android.common.ui.donation.options.observeUserState
import app.android.common.ui.donation.options.showEmptyPaymentFieldError
import app.android.common.ui.donation.options.showInvalidPaymentFieldError
import app.donation.ui.payment.setEnterValueError
import app.donation.ui.payment.setValueOverMaximumError
import app.donation.ui.payment.setValueUnderMinimumError

import org.apache.commons.lang.StringUtils
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class DonationInfoFragment : BaseBottomSheetFragment() {

    /**
     * Built lazily by setupCreditCardList; every path in this class that selects CREDIT_CARD
     * builds it first, which submitPayment relies on before calling selectedCard.
     */
    private lateinit var creditCardAdapter: DonationCreditCardsAdapter
    /**
     * Holds the one payment dialog on screen so each new donation state can dismiss it before
     * showing its replacement.
     */
    private var paymentDialog: PaymentDialog? = null

    /**
     * Both view models come from Koin's sharedViewModel, so they are scoped to the host activity
     * and outlive this fragment's view.
     */
    private val donationViewModel by sharedViewModel<DonationViewModel>()
    private val creditCardViewModel by sharedViewModel<CreditCardViewModel>()

    private lateinit var binding: FragmentDonationInfoBinding
    private lateinit var donationPaymentType: DonationPaymentType

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns on loading vector drawables from resources for AppCompat, a process-wide flag.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back on the payment options page returns to the amount page instead of closing the
        // sheet; on the amount page it closes as usual.
        val bottomSheetDialog = object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                if (binding.viewFlipper.getDisplayedChild() == 1) {
                    showDonationInfo()
                } else {
                    super.onBackPressed()
                }
            }
        }

        bottomSheetDialog.setOnShowListener { expandBottomSheet(it) }

        return bottomSheetDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must exist before the listener and observer setup below, which all reach
        // into it, and donationPaymentType must exist before initDonationDomain is given it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_donation_info, container, false)
        donationPaymentType = createDonationPaymentType()

        binding.viewModel = donationViewModel
        binding.lifecycleOwner = this

        setupListeners()
        setObserver()
        observeViewModels()
        observePaymentType()

        // Called after the observers are registered, so the domain values this produces are
        // already watched by them.
        donationViewModel.initDonationDomain(donationPaymentType)

        return binding.root
    }

    private fun createDonationPaymentType(): DonationPaymentType {
        // Needs a serialized DonationType under this key; without arguments requireArguments
        // throws, and a value of another type fails the cast.
        val donationType = requireArguments().getSerializable("DONATION_TYPE_ARGUMENT") as DonationType

        val paymentOptions = donationType.paymentOptions.run {
            DonationPaymentOptions(
                billet,
                creditCard,
                pixAvailable,
                installments,
                donationType.isRecurrenceEnabled,
                showPixWarning
            )
        }

        return DonationPaymentType(
            donationType.id,
            donationType.name,
            paymentOptions,
            donationType.resourceUri,
            donationType.currency ?: Money.defaultCurrency()
        )
    }

    private fun setupCreditCardList() {
        // Fills the installment choices from the payment type before the card list is attached;
        // the lambda opens the add-card screen from the list.
        binding.paymentOptionsFragment.setupInstallmentOptions(donationPaymentType)

        creditCardAdapter = binding.paymentOptionsFragment.setupCreditCardList(
            donationViewModel,
            creditCardViewModel,
            requireActivity(),
            viewLifecycleOwner
        ) { openAddCreditCard() }
    }

    private fun setupListeners() {
        binding.paymentOptionsFragment.apply {
            backButton.setOnClickListener(::onBackClick)
            recurrenceTypeGroup.setOnCheckedChangeListener(::onRecurrenceTypeChanged)
            submitButton.setOnClickListener(::onSubmitClick)
            recurrenceDayGroup.setOnCheckedChangeListener(::onRecurrenceDayChanged)
            installmentsSpinner.setOnItemClickListener(::onInstallmentSelected)
        }

        binding.infoValueFragment.apply {
            confirmButton.setOnClickListener(::onConfirmClick)
        }
    }

    private fun setObserver() {
        // Each state first dismisses the current payment dialog, then builds and shows a new one;
        // these lookups use !!, so the payment type (and, on success, the user) must already be
        // set in the view model.
        donationViewModel.donationStateLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Empty -> {
                    paymentDialog?.dismiss()
                    paymentDialog = binding.paymentOptionsFragment.createPaymentDialog(donationViewModel.paymentTypeLiveData.value!!)
                    paymentDialog?.show()
                }
                is Resource.Error -> {
                    paymentDialog?.dismiss()
                    // The first callback resets the donation state and the second retries by
                    // running submitPayment again.
                    paymentDialog = binding.paymentOptionsFragment.createPaymentErrorDialog(
                        donationViewModel.paymentTypeLiveData.value!!,
                        { donationViewModel.resetDonationState() },
                        { submitPayment() },
                        it.message
                    )
                    paymentDialog?.show()
                }
                is Resource.Success -> {
                    // On success the whole bottom sheet is dismissed, and the confirmation dialog
                    // shows the user's email and resets the donation state when closed.
                    dialog?.dismiss()
                    paymentDialog?.dismiss()
                    paymentDialog = binding.paymentOptionsFragment.createPaymentConfirmationDialog(
                        it.data,
                        donationViewModel.userLiveData.value!!.email
                    ) { donationViewModel.resetDonationState() }
                    paymentDialog?.show()
                }
            }
        }
    }

    private fun observeViewModels() {
        binding.paymentOptionsFragment.apply {
            observePaymentTypeState(donationViewModel, viewLifecycleOwner)
            observeInstallmentOptions(donationViewModel, viewLifecycleOwner)
            observePaymentOptions(donationViewModel, viewLifecycleOwner)
            observeRecurrenceOptions(donationViewModel, viewLifecycleOwner)
            observeDonationValue(donationViewModel, viewLifecycleOwner)
            observePaymentOptions(donationViewModel, viewLifecycleOwner)
            observeUserState(donationViewModel, viewLifecycleOwner)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Null when no intent came back, and false when the extra is absent, so only an explicit
        // true counts as a saved card.
        val isCreditCardAdded = data?.getBooleanExtra("PARAM_CREDIT_CARD_ADDED", false)

        // 2131 is the request code used when opening the add credit card screen
        if (requestCode == 2131 && resultCode == Activity.RESULT_OK) {
            if (isCreditCardAdded == true) {
                // A saved card is reloaded from the card list and the payment page is shown again;
                // otherwise the returned card is used for this payment only.
                creditCardViewModel.reloadCreditCards()
                binding.viewFlipper.displayedChild = 1
            } else {
                val creditCard = data?.getSerializableExtra("PARAM_CREDIT_CARD_RESPONSE") as CreditCard
                creditCardViewModel.addCreditCardForSingleUse(creditCard)
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun onInstallmentSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The spinner position is zero-based while the view model takes an installment count:
        // position 0 selects 1 installment, position 2 selects 3.
        donationViewModel.selectInstallments(position + 1)
    }

    private fun onRecurrenceDayChanged(group: RadioGroup, checkedId: Int) {
        // Each radio button maps to a fixed day of the month (5, 10, 20 or 25); an unknown id,
        // such as -1 when the group is cleared, gives null and leaves the day unchanged.
        val recurrenceDay = when (checkedId) {
            R.id.recurrenceFirstDayRadioButton -> 5
            R.id.recurrenceSecondDayRadioButton -> 10
            R.id.recurrenceThirdDayRadioButton -> 20
            R.id.recurrenceFourthDayRadioButton -> 25
            else -> null
        }

        recurrenceDay?.apply { donationViewModel.updateRecurrenceDay(this) }
    }

    private fun onSubmitClick(view: View) {
       submitPayment()
    }

    private fun onRecurrenceTypeChanged(group: RadioGroup, checkedId: Int) {
        // Monthly recurrence is only offered by credit card, so choosing it forces the CREDIT_CARD
        // type; any other checked id means a single donation.
        val isMonthly = checkedId == R.id.monthlyRadioButton

        if (isMonthly) {
            // The adapter may not exist yet when the billet option is off, since
            // observePaymentType then skips building it.
            if (!::creditCardAdapter.isInitialized) setupCreditCardList()
            donationViewModel.setPaymentType(PaymentTypeUI.CREDIT_CARD)
            donationViewModel.setRecurrencePeriod(RecurrencePeriod.MONTHLY)
        } else {
            donationViewModel.setRecurrencePeriod(RecurrencePeriod.UNIQUE)
        }
    }

    private fun onBackClick(view: View) { showDonationInfo() }

    private fun onConfirmClick(view: View) {
        // The empty check must come first, because donationValue parses the field and empty text
        // cannot be converted to a number; the limits are 10.0 to 1,000,000.0, shown in the
        // domain's currency.
        when {
            isValueFieldEmpty() -> binding.infoValueFragment.setEnterValueError()
            donationValue < 10.0 -> binding.infoValueFragment.setValueUnderMinimumError()
            donationValue > 1_000_000.0 -> binding.infoValueFragment.setValueOverMaximumError(
                Money(1_000_000.0, Money.currencyOf(donationViewModel.donationDomainLiveData.value?.currency?.name)).toString())
            else -> {
                // Only a valid amount hides the keyboard, moves to the payment page and passes the
                // value to the view model.
                KeyboardUtils.hideKeyboard(requireActivity(), view)
                binding.viewFlipper.displayedChild = 1
                donationViewModel.updateDonationValue(donationValue)
            }
        }
    }

    private fun validateCreditCardAndPay() {
        when {
            // A user without an id gets an error dialog built with the code 1111 instead of a
            // payment.
            donationViewModel.userLiveData.value?.id == null -> {
                ErrorDialogUtils.build(requireActivity(), 1111).show()
            }
            else -> {
                // Only requires a payment type to be selected
                donationViewModel.paymentTypeLiveData.value!!
            }
        }
    }

    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)?.let { bottomSheet ->
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            // Opens fully expanded and cannot be hidden by dragging down, so the sheet is only
            // closed through back or dismiss.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            bottomSheetBehavior.skipCollapsed = false
            bottomSheetBehavior.isHideable = false
        }
    }

    private fun observePaymentType() {
        // Clears the previous payment type and recurrence period so the observer below picks a
        // fresh default for this donation.
        donationViewModel.resetPaymentType()
        donationViewModel.resetRecurrencePeriod()

        donationViewModel.donationDomainLiveData.observe(viewLifecycleOwner) {
            // When the billet option is enabled the card list is built and CREDIT_CARD is
            // selected; otherwise BILLET is selected.
            if (it.paymentOptions.billet) {
                // This branch, or a monthly recurrence, sets up creditCardAdapter.
                setupCreditCardList()
                donationViewModel.setPaymentType(PaymentTypeUI.CREDIT_CARD)
            } else {
                donationViewModel.setPaymentType(PaymentTypeUI.BILLET)
            }
        }
    }

    private fun isValueFieldEmpty(): Boolean {
        return binding.infoValueFragment.valueField.text.toString().isEmpty()
    }

    private fun showDonationInfo() {
        binding.viewFlipper.displayedChild = 0
    }

    private fun isPaymentFieldEmpty(): Boolean {
        return binding.paymentOptionsFragment.paymentField.text.toString().isEmpty()
    }

    private fun hasInvalidPaymentField(): Boolean {
        return !FieldValidator.isValid(paymentFieldText)
    }

    private val paymentFieldText: String
        get() = binding.paymentOptionsFragment.paymentField.text.toString()

    private fun submitPayment() {
        // Requires a payment type to be set, which observePaymentType does as soon as the donation
        // domain is emitted.
        val paymentType = donationViewModel.paymentTypeLiveData.value!!

        when {
            paymentType == PaymentTypeUI.CREDIT_CARD -> {
                // Credit card payments need a selected card. With none, the "new card" header shows
                // its error and nothing is submitted.
                if (creditCardAdapter.selectedCard() != null) {
                    validateCreditCardAndPay()
                } else {
                    creditCardAdapter.showHeaderError()
                }
            }
            else -> {
                // Other payment types check the payment field in order: empty text shows the empty
                // error, text that FieldValidator rejects shows the invalid error, and only then
                // does payment go ahead.
                when {
                    isPaymentFieldEmpty() -> {
                        showEmptyPaymentFieldError(binding.paymentOptionsFragment)
                    }
                    hasInvalidPaymentField() -> {
                        showInvalidPaymentFieldError(binding.paymentOptionsFragment)
                    }
                    else -> {
                        validateCreditCardAndPay()
                    }
                }
            }
        }
    }

    private fun openAddCreditCard() {
        // Uses request code 2131, which onActivityResult checks together with RESULT_OK.
        startActivityForResult(AddCreditCardActivity.newIntent(requireActivity()), 2131)
    }

    // The masked field holds the amount in cents
    private val donationValue: Double
        get() {
            // The "R" left after unmasking is removed before parsing; for example, if unmask
            // returns "1500", the value is 1500 / 100.0 = 15.0.
            val rawMaskedValue = binding.infoValueFragment.valueField.text.toString()
            val value = StringUtils.remove(CurrencyMaskUtils.unmask(rawMaskedValue), "R")
            return value.toDouble() / 100.0
        }

}
