/*
 * Hosts DonationsFragment inside the base layout. It also creates a donation PaymentViewModel
 * through Koin, passing null and a DonationPaymentViewModel built with
 * DonationPaymentOptionsBehavior as parameters.
 */
package br.com.velrerix.presentation.donation.options

import android.os.Bundle
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.activity.BaseOldActivity
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.ui.util.addFragment
import br.com.velrerix.ui.payment.behavior.donation.DonationPaymentOptionsBehavior
import app.payment.donation.DonationPaymentViewModel
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class DonationsActivity : BaseOldActivity() {
    /**
     * NONE skips locking, so this lazy value must be read only from the main thread, as onCreate
     * does.
     */
    private val paymentViewModel: PaymentViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel {
            parametersOf(
                null,
                DonationPaymentViewModel(DonationPaymentOptionsBehavior())
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading the property forces the lazy Koin lookup during onCreate, before the fragment is
        // added.
        paymentViewModel
        enableHomeButton()
        // After recreation the fragment manager restores the fragment itself, so the fragment is
        // added only on a fresh start.
        if (savedInstanceState == null) {
            addFragment(
                supportFragmentManager,
                DonationsFragment.newInstance(),
                ""
            )
        }
    }

    /**
     * Uses the EXTRA_TITLE extra when present, and otherwise the default donation title.
     */
    override fun getActivityTitle(): String =
        if (intent.hasExtra("EXTRA_TITLE")) intent.getStringExtra("EXTRA_TITLE")!! else
            getString(R.string.option_donation)

    override fun getLayoutResId(): Int = R.layout.base_layout
}
