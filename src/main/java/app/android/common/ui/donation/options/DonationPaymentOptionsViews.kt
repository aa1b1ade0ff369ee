package app.android.common.ui.donation.options

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import br.com.velrerix.databinding.FragmentDonationPaymentOptionsBinding
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.dialog.LoadingDialog
import br.com.velrerix.presentation.common.dialog.AppDialog
import br.com.velrerix.presentation.common.dialog.BilletDialog
import br.com.velrerix.presentation.common.dialog.MessageDialog
import br.com.velrerix.presentation.common.dialog.PixDialog
import br.com.velrerix.presentation.donation.PaymentTypeUI
import br.com.velrerix.presentation.donation.options.DonationViewModel
import br.com.velrerix.presentation.donation.options.RecurrencePeriod
import core.app.common.presentation.donation.DonationSuccessState

// The old donation sheet's payment page: each observer keeps its own views in step with DonationViewModel.

/** A card shows the saved cards; a billet or PIX asks for the payer's CPF instead. The button says what it does. */
fun FragmentDonationPaymentOptionsBinding.observePaymentTypeState(viewModel: DonationViewModel, owner: LifecycleOwner) {
    viewModel.paymentTypeLiveData.observe(owner) { type ->
        recyclerView.isVisible = type == PaymentTypeUI.CREDIT_CARD
        paymentField.isVisible = type != PaymentTypeUI.CREDIT_CARD
        submitButton.setText(
            when (type) {
                PaymentTypeUI.BILLET -> R.string.event_ticket_purchase_ticket_payment_generate_billet
                PaymentTypeUI.PIX -> R.string.event_ticket_purchase_ticket_payment_generate_pix_code
                else -> R.string.event_ticket_purchase_ticket_payment_do_payment
            }
        )
    }
}

/** Installments are offered for a card, when the donation type allows more than one. */
fun FragmentDonationPaymentOptionsBinding.observeInstallmentOptions(viewModel: DonationViewModel, owner: LifecycleOwner) {
    viewModel.paymentTypeLiveData.observe(owner) { type ->
        installmentsDropdown.isVisible = type == PaymentTypeUI.CREDIT_CARD &&
            (viewModel.donationDomainLiveData.value?.installments ?: 1) > 1
    }
}

/** The once/monthly choice shows only for a type that takes monthly donations, which go by card. */
fun FragmentDonationPaymentOptionsBinding.observePaymentOptions(viewModel: DonationViewModel, owner: LifecycleOwner) {
    viewModel.donationDomainLiveData.observe(owner) { domain ->
        recurrenceTypeGroup.isVisible = domain.paymentOptions.isRecurrenceEnabled && domain.paymentOptions.creditCard
    }
}

/** A monthly donation asks for its day of the month. */
fun FragmentDonationPaymentOptionsBinding.observeRecurrenceOptions(viewModel: DonationViewModel, owner: LifecycleOwner) {
    viewModel.recurrencePeriodLiveData.observe(owner) { period ->
        val isMonthly = period == RecurrencePeriod.MONTHLY
        recurrenceTypeGroup.check(if (isMonthly) R.id.monthlyRadioButton else R.id.uniqueRadioButton)
        recurrenceDayGroup.isVisible = isMonthly
    }
}

fun FragmentDonationPaymentOptionsBinding.observeDonationValue(viewModel: DonationViewModel, owner: LifecycleOwner) {
    viewModel.donationDomainLiveData.observe(owner) { domain ->
        donationValueText.text = Money(domain.value, domain.currency).toString()
    }
}

/** The signed-in person's CPF fills an empty CPF field. */
fun FragmentDonationPaymentOptionsBinding.observeUserState(viewModel: DonationViewModel, owner: LifecycleOwner) {
    viewModel.userLiveData.observe(owner) { user ->
        if (paymentField.text.isNullOrEmpty()) paymentField.setText(user?.cpf)
    }
}

fun FragmentDonationPaymentOptionsBinding.createPaymentDialog(type: PaymentTypeUI): AppDialog =
    LoadingDialog.Builder(root.context).apply {
        setCancelable(false)
        setTitleAndMessage(
            R.string.payment_processing,
            when (type) {
                PaymentTypeUI.BILLET -> R.string.payment_processing_billet
                PaymentTypeUI.PIX -> R.string.payment_processing_pix
                PaymentTypeUI.CREDIT_CARD -> R.string.payment_processing_card
            }
        )
    }.build()

/** The server's message, when there is one, replaces the payment form's own failure text. */
fun FragmentDonationPaymentOptionsBinding.createPaymentErrorDialog(
    type: PaymentTypeUI,
    onClose: () -> Unit,
    onTryAgain: () -> Unit,
    message: String?
): AppDialog {
    val context = root.context
    val (title, fallback) = when (type) {
        PaymentTypeUI.BILLET -> R.string.payment_billet_failed_title to R.string.payment_billet_failed_msg
        PaymentTypeUI.PIX -> R.string.payment_pix_failed_title to R.string.payment_pix_failed_msg
        PaymentTypeUI.CREDIT_CARD -> R.string.payment_credit_card_failed_title to R.string.payment_credit_card_failed_msg
    }
    return MessageDialog.Builder(context).apply {
        setCancelable(false)
        setOnCloseListener(onClose)
        setTitleAndMessage(context.getString(title), message ?: context.getString(fallback))
        setPositiveButton(context.getString(R.string.label_try_again)) { dialog, _ ->
            dialog.dismiss()
            onTryAgain()
        }
    }.build()
}

/** A PIX shows its code and where the receipt goes, a billet its barcode, a card a thank-you. */
fun FragmentDonationPaymentOptionsBinding.createPaymentConfirmationDialog(
    state: DonationSuccessState,
    email: String?,
    onDismiss: () -> Unit
): AppDialog {
    val context = root.context
    val dialog = when {
        state.isPix -> PixDialog.Builder(context).apply {
            setCode(state.code)
            email?.let { setEmail(it) }
        }.build()
        state.isBillet -> BilletDialog.Builder(context).setCode(state.code).build()
        else -> MessageDialog.Builder(context).setTitleAndMessage(
            context.getString(R.string.payment_credit_card_success_title),
            context.getString(R.string.payment_credit_card_success_msg)
        ).build()
    }
    dialog.setOnDismissListener { onDismiss() }
    return dialog
}

fun showEmptyPaymentFieldError(binding: FragmentDonationPaymentOptionsBinding) {
    binding.paymentField.error = binding.root.context.getString(R.string.payment_warn_cpf_required)
}

fun showInvalidPaymentFieldError(binding: FragmentDonationPaymentOptionsBinding) {
    binding.paymentField.error = binding.root.context.getString(R.string.payment_warn_cpf_invalid)
}
