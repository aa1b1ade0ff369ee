package br.com.velrerix.presentation.donation.report

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseActivity

/** The "my donations" report; the first commit holds none of its parts, so it shows its title only. */
class DonationReportTabsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.donation_my_donations)
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, DonationReportTabsActivity::class.java))
        }
    }
}
