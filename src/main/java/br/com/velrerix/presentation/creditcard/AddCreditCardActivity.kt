package br.com.velrerix.presentation.creditcard

import android.app.Activity
import android.content.Intent
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.TitledScreenActivity

/** Adding a credit card, in its plainest form: its title. */
class AddCreditCardActivity : TitledScreenActivity(R.string.credit_card_add_title) {
    companion object {
        fun newIntent(activity: Activity): Intent = Intent(activity, AddCreditCardActivity::class.java)

        fun start(activity: Activity) {
            activity.startActivity(newIntent(activity))
        }
    }
}
