package br.com.velrerix.presentation.creditcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity

/** Adding a credit card, in its plainest form: its title. */
class AddCreditCardActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        configureToolbar(findViewById<Toolbar>(R.id.toolbar))
        setTitle(R.string.credit_card_add_title)
    }

    companion object {
        fun newIntent(activity: Activity): Intent = Intent(activity, AddCreditCardActivity::class.java)

        fun start(activity: Activity) {
            activity.startActivity(newIntent(activity))
        }
    }
}
