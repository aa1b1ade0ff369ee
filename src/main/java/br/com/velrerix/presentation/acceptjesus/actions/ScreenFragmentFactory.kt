/*
 * Maps each live sub-screen to a new fragment for it. Only the accept-Jesus branch uses the
 * transmission address; the other branches ignore it.
 */
package br.com.velrerix.presentation.acceptjesus.actions

import androidx.fragment.app.Fragment
import br.com.velrerix.presentation.live.detail.LiveDetailHomeFragment
import br.com.velrerix.presentation.live.detail.LiveDetailViewModel.LiveScreen
import br.com.velrerix.presentation.live.detail.acceptjesus.LiveDetailAcceptJesusFragment
import br.com.velrerix.presentation.live.detail.askforprayer.LiveDetailAskForPrayerFragment
import br.com.velrerix.presentation.live.detail.donation.LiveDetailDonationFragment

/** The fragment of each live sub-screen; the accept-Jesus form is sent for the transmission at [transmissionResourceUri]. */
object ScreenFragmentFactory {
    /**
     * Because this when is used as the result, it must cover every LiveScreen value, so a new enum
     * value won't compile until it gets a branch here.
     */
    fun create(screen: LiveScreen, transmissionResourceUri: String): Fragment = when (screen) {
        LiveScreen.HOME -> LiveDetailHomeFragment.create()
        LiveScreen.DONATION -> LiveDetailDonationFragment.newInstance()
        LiveScreen.ACCEPT_JESUS -> LiveDetailAcceptJesusFragment.newInstance(transmissionResourceUri)
        LiveScreen.ASK_FOR_PRAYER -> LiveDetailAskForPrayerFragment.newInstance()
    }
}
