package br.com.velrerix.home

import androidx.fragment.app.Fragment
import app.core.common.infra.util.AppInfo
import app.home.fragment.CustomProfileHorizontalFragment
import app.home.fragment.HomeProMoreMenuFragment
import app.home.pro.ui.HomeProDonationsFragment
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.dallatix.pages.dallatix_home.DallatixHomeFragment
import br.com.velrerix.presentation.home.pro.HomeProDiaryFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    private lateinit var stub: StubServer

    @Before
    fun signIn() {
        stub = StubServer.start(0, "stubs/data")
        GlobalContext.get().setProperty("api.base.url", stub.url())
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        AppInfo.getInstance().setUser(BasicUserPerson().apply { id = 101; fullName = "Ana Souza"; resourceUri = "/api/v1/person/101/" })
    }

    @After
    fun stopStub() = stub.stop()

    private fun shown(controller: ActivityController<HomeActivity>): Fragment {
        ShadowLooper.idleMainLooper()
        // The tabs are tagged with their menu item id; the home tab also adds untagged parts of its own.
        return controller.get().supportFragmentManager.fragments.single { it.isVisible && it.tag?.toIntOrNull() != null }
    }

    private fun select(controller: ActivityController<HomeActivity>, item: Int): Fragment {
        controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = item
        return shown(controller)
    }

    @Test
    fun eachTabShowsItsScreenAndTheSelectedTabSurvivesARecreate() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        assertTrue(shown(controller) is CustomProfileHorizontalFragment)

        assertTrue(select(controller, R.id.home_navigation_option_two) is DallatixHomeFragment)
        assertTrue(select(controller, R.id.home_navigation_option_three) is HomeProDiaryFragment)
        assertTrue(select(controller, R.id.home_navigation_option_four) is HomeProDonationsFragment)
        assertTrue(select(controller, R.id.home_navigation_option_five) is HomeProMoreMenuFragment)
        val grid = select(controller, R.id.home_navigation_option_one)
        assertTrue(grid is CustomProfileHorizontalFragment)
        assertEquals(5, controller.get().supportFragmentManager.fragments.count { it.isAdded && it.tag?.toIntOrNull() != null })

        select(controller, R.id.home_navigation_option_three)
        controller.recreate()
        assertTrue(shown(controller) is HomeProDiaryFragment)
        assertEquals(R.id.home_navigation_option_three,
            controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
    }
}
