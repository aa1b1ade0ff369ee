/*
 * Reads the card typed into a CreditCardView, hands it to CreditCardViewModel for the user taken
 * from AppInfo, then closes.
 */
package br.com.velrerix.presentation.creditcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import app.common.ui.MessageUtils
import app.core.common.infra.util.AppInfo
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.TitledScreenActivity
import br.com.velrerix.presentation.creditcard.mapper.CreditCardEntityToUIMapper
import br.com.velrerix.presentation.paymentnew.view.CreditCardView
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Saves a new card among the signed-in person's cards, then answers RESULT_OK with "PARAM_CREDIT_CARD_ADDED"; a card
 * with a field missing or malformed is refused with a message.
 */
class AddCreditCardActivity : TitledScreenActivity(R.string.credit_card_add_title, R.layout.activity_add_credit_card) {
    private val creditCardViewModel by viewModel<CreditCardViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val cardView = findViewById<CreditCardView>(R.id.credit_card_view)
        findViewById<Button>(R.id.add_credit_card_button).setOnClickListener {
            val card = cardView.realCreditCard
            // A null card stops here with a message, and the screen stays open.
            if (card == null) {
                MessageUtils.show(this, R.string.credit_card_invalid)
                return@setOnClickListener
            }
            // The mapper works on lists, so the one card is wrapped in a list and single takes the
            // one result back out.
            creditCardViewModel.addCreditCard(
                AppInfo.getInstance().userId.toLong(),
                CreditCardEntityToUIMapper().map(listOf(card)).single()
            )
            // The result is set and the screen closed right after addCreditCard is called, without
            // waiting on the view model.
            setResult(Activity.RESULT_OK, Intent().putExtra("PARAM_CREDIT_CARD_ADDED", true))
            finish()
        }
    }

    companion object {
        /**
         * newIntent lets a caller start this screen for a result, as ListCreditCardActivity does;
         * start launches it without one.
         */
        fun newIntent(activity: Activity): Intent = Intent(activity, AddCreditCardActivity::class.java)

        fun start(activity: Activity) {
            activity.startActivity(newIntent(activity))
        }
    }
}
