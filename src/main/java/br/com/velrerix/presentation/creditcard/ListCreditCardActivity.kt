/*
 * Shows the saved cards from CreditCardViewModel's live list and reloads that list after a card is
 * added in AddCreditCardActivity. Removing goes straight to the view model by card id; the list on
 * screen changes when creditCards emits again.
 */
package br.com.velrerix.presentation.creditcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.TitledScreenActivity
import br.com.velrerix.presentation.donation.DonationCreditCardsAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The person's saved credit cards: the "new card" header adds one, each card's button removes it. */
class ListCreditCardActivity : TitledScreenActivity(R.string.option_credit_card, R.layout.activity_list_screen) {
    private val creditCardViewModel by viewModel<CreditCardViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The header opens the add screen for a result; a card's remove button passes that card's
        // id.
        val adapter = DonationCreditCardsAdapter(
            onNewCardListener = { startActivityForResult(AddCreditCardActivity.newIntent(this), ADD_CARD) },
            onRemoveCardListener = { creditCardViewModel.removeCreditCard(it.id!!) }
        )
        findViewById<RecyclerView>(R.id.screen_list).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // Each emission replaces the adapter's list through submitList.
        creditCardViewModel.creditCards.observe(this, adapter::submitList)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for this screen's own request reloads; a canceled add leaves the list
        // as it is.
        if (requestCode == ADD_CARD && resultCode == Activity.RESULT_OK) creditCardViewModel.reloadCreditCards()
    }

    companion object {
        /**
         * The request code that ties onActivityResult to the add-card launch.
         */
        private const val ADD_CARD = 2131

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ListCreditCardActivity::class.java))
        }
    }
}
