package br.com.velrerix.presentation.creditcard

import android.app.Activity
import android.content.Intent
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.TitledScreenActivity

/** The person's saved credit cards, in its plainest form: its title. */
class ListCreditCardActivity : TitledScreenActivity(R.string.option_credit_card) {
    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ListCreditCardActivity::class.java))
        }
    }
}
