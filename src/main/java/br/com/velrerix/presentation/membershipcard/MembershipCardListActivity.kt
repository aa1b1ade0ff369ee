package br.com.velrerix.presentation.membershipcard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity

/** The signed-in person's membership cards in their plainest form: a titled screen. */
class MembershipCardListActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.starter_titled_screen)
        configureToolbar(findViewById<Toolbar>(R.id.toolbar))
        setTitle(R.string.menu_membership_cards)
    }

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MembershipCardListActivity::class.java))
        }
    }
}
