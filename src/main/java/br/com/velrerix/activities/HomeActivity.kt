/*
 * Fills HomeProActivity's grid, events and more slots with specific fragments, each override
 * returning a new instance from that fragment's factory on every call.
 */
package br.com.velrerix.activities

import androidx.fragment.app.Fragment
import app.home.fragment.HomeProMoreMenuFragment
import app.home.fragment.CustomProfileHorizontalFragment
import br.com.velrerix.presentation.home.pro.HomeProActivity
import br.com.velrerix.presentation.home.pro.HomeProDiaryFragment

class HomeActivity : HomeProActivity() {
    override fun createGridFragment(): Fragment = CustomProfileHorizontalFragment.newInstance()

    override fun createEventsFragment(): Fragment = HomeProDiaryFragment.newInstance()

    override fun createMoreFragment(): Fragment = HomeProMoreMenuFragment.newInstance()
}
