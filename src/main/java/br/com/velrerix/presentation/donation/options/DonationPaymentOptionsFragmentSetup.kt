/*
 * Extension functions that wire up the donation payment options layout: one builds and binds the
 * credit card list, the other fills the installments dropdown. setupCreditCardList keeps the
 * adapter in sync with CreditCardViewModel.creditCards for as long as the view lifecycle lasts,
 * and returns the adapter to the caller.
 */
package br.com.velrerix.presentation.donation.options

import android.app.Activity
import android.widget.ArrayAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.databinding.FragmentDonationPaymentOptionsBinding
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.creditcard.CreditCardViewModel
import br.com.velrerix.presentation.donation.DonationCreditCardsAdapter
import br.com.velrerix.ui.creditcard.CreditCardItem
import core.app.common.presentation.donation.DonationPaymentType
import app.common.ui.MessageUtils

fun FragmentDonationPaymentOptionsBinding.setupCreditCardList(
    donationViewModel: DonationViewModel,
    creditCardViewModel: CreditCardViewModel,
    activity: Activity,
    viewLifecycleOwner: LifecycleOwner,
    onAddCardNeeded: () -> Unit
): DonationCreditCardsAdapter {
    val context = recyclerView.context
    // Adding a card needs a logged-in user. When userLiveData holds no value, a message is shown
    // and onAddCardNeeded is not called. Removing a card forwards its id to the credit card view
    // model.
    val creditCardAdapter =
        DonationCreditCardsAdapter(
            onNewCardListener = {
                if (donationViewModel.userLiveData.value == null) MessageUtils.showMessage(
                    activity,
                    R.string.message_user_not_logged_in_donation
                )
                else onAddCardNeeded()
            },
            onRemoveCardListener = { creditCard: CreditCardItem ->
                creditCardViewModel.removeCreditCard(
                    creditCard.id!!
                )
            }
        )
    // Observing with the view lifecycle owner stops list updates once the fragment's view is
    // destroyed.
    creditCardViewModel.creditCards.observe(viewLifecycleOwner) {
        creditCardAdapter.submitList(it)
    }
    with(recyclerView) {
        layoutManager = LinearLayoutManager(context)
        adapter = creditCardAdapter
    }
    return creditCardAdapter
}

fun FragmentDonationPaymentOptionsBinding.setupInstallmentOptions(
    donationPaymentType: DonationPaymentType
) {
    val installmentsHintList = arrayListOf<String>()
    with(installmentsDropdown) {
        val context = context
        installmentsHintList.add(context.getString(R.string.payment_hint_in_cash))
        // The first entry is the cash option, followed by one entry per count from 2 up to
        // maxInstallments. A maximum of 3 gives cash, then 2 and 3 installments; a maximum below 2
        // leaves only the cash entry.
        for (i in 2..donationPaymentType.installments.maxInstallments) {
            installmentsHintList.add(
                context.getString(
                    R.string.payment_hint_installment_times,
                    i
                )
            )
        }
        setAdapter(
            ArrayAdapter(
                context,
                R.layout.item_autocomplete_textview_donnation,
                installmentsHintList
            )
        )
        // Selects the first entry, the cash option, in the dropdown list.
        setListSelection(0)
    }
}
