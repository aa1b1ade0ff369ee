package br.com.velrerix.presentation.membershipcard

import android.app.Activity
import android.content.Intent
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.TitledScreenActivity

/** The signed-in person's membership cards in their plainest form: a titled screen. */
class MembershipCardListActivity : TitledScreenActivity(R.string.menu_membership_cards) {
    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, MembershipCardListActivity::class.java))
        }
    }
}
