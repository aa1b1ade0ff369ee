/*
 * Robolectric tests of the home screen's bottom navigation against a stub server. They cover a
 * payment deep link, each tab's fragment, the agenda's month filter, the share action, and keeping
 * the selected tab across recreation. Before each test the stub starts, its URL becomes the Koin
 * API base property, and an API key and user 101 are stored; after each test the stub stops. shown
 * idles the main looper and then returns the one visible fragment tagged with a numeric id. select
 * sets a navigation item and returns what shown finds.
 */
package br.com.velrerix.home

import android.content.Intent
import android.net.Uri
import android.widget.AutoCompleteTextView
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.core.common.infra.util.AppInfo
import app.home.fragment.CustomProfileHorizontalFragment
import app.home.fragment.HomeProMoreMenuFragment
import app.event.ticket.model.EventMonthGroup
import app.home.pro.ui.HomeProDonationsFragment
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.activities.SplashActivity
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.dallatix.pages.dallatix_home.DallatixHomeFragment
import br.com.velrerix.presentation.home.pro.HomeProDiaryFragment
import br.com.velrerix.texts
import br.com.velrerix.waitFor
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.io.FileReader
import java.time.LocalDate
import java.util.Calendar
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    private lateinit var stub: StubServer

    @Before
    fun signIn() {
        // The stub serves responses from stubs/data, the same directory the agenda check reads
        // events.json from.
        stub = StubServer.start(0, "stubs/data")
        // Set before any activity is built, so the app's network clients are created against the
        // stub.
        GlobalContext.get().setProperty("api.base.url", stub.url())
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        // Requests and screens run as person 101 with this key.
        AppInfo.getInstance().setUser(BasicUserPerson().apply { id = 101; fullName = "Ana Souza"; resourceUri = "/api/v1/person/101/" })
    }

    @After
    fun stopStub() = stub.stop()

    private fun shown(controller: ActivityController<HomeActivity>): Fragment {
        // Idling first lets pending fragment transactions run, so the visible fragment reflects
        // the last selection. single throws when zero or several fragments match.
        ShadowLooper.idleMainLooper()
        // The tabs are tagged with their menu item id; the home tab also adds untagged parts of its own.
        return controller.get().supportFragmentManager.fragments.single { it.isVisible && it.tag?.toIntOrNull() != null }
    }

    private fun select(controller: ActivityController<HomeActivity>, item: Int): Fragment {
        // Setting selectedItemId goes through the navigation's selection listener, as a tap on the
        // item would.
        controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = item
        return shown(controller)
    }

    @Test
    fun aPaymentLinkFromTheSplashOrIntoARunningHomeOpensMore() {
        val link = "app://com.example.app.payment"
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java).putExtra("DEEP_LINK_URI", link)).setup().get()
        // Three seconds of looper time let the splash's delayed work run and start its next
        // activity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // nextStartedActivity removes the intent it returns, so the assertion below reads the next
        // one the splash started, and both must target HomeActivity.
        val view = shadowOf(splash).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // Resolving the intent through the package manager checks that it reaches HomeActivity.
        assertEquals(HomeActivity::class.java.name, splash.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        // A home built from the splash's intent opens on the More tab.
        assertTrue(shown(Robolectric.buildActivity(HomeActivity::class.java, view).setup()) is HomeProMoreMenuFragment)

        val running = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // A home that is already running receives the link as an ACTION_VIEW new intent and must
        // switch to More as well.
        running.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        assertTrue(shown(running) is HomeProMoreMenuFragment)
    }

    @Test
    fun eachTabShowsItsScreenAndTheSelectedTabSurvivesARecreate() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // With no selection yet, the first tab shows the profile grid.
        assertTrue(shown(controller) is CustomProfileHorizontalFragment)

        assertTrue(select(controller, R.id.home_navigation_option_two) is DallatixHomeFragment)
        assertTrue(select(controller, R.id.home_navigation_option_three) is HomeProDiaryFragment)
        val agenda = controller.get().findViewById<RecyclerView>(R.id.calendar_recycler_view)
        // The agenda starts today, so it leads with the stub's first agenda event from today on (their dates are fixed).
        val today = LocalDate.now().toString()
        // Reads the JSON the stub serves and takes the first event that is agenda-enabled, not
        // live, and dated today or later. The string comparison orders dates only while the stub's
        // day values use the same yyyy-MM-dd form as LocalDate.toString. first throws if no such
        // event exists.
        val next = JsonParser.parseReader(FileReader("stubs/data/events.json")).asJsonObject.getAsJsonArray("event")
            .map { it.asJsonObject }.first { it["agenda_enabled"].asBoolean && !it["is_live"].asBoolean && it["day"].asString >= today }
        // Polls until the name appears. The assertion after it repeats the check with the agenda's
        // texts as its message, so a failure shows what was listed.
        waitFor { next["name"].asString in texts(agenda) }
        assertTrue(texts(agenda).toString(), next["name"].asString in texts(agenda))
        // A month from the menu (February of next year, its 14th entry) lists from that month up to the December after,
        // each month once.
        val february = EventMonthGroup(1, Calendar.getInstance().get(Calendar.YEAR) + 1, mutableListOf()).title
        // The click goes straight to the dropdown's item listener with position and id 13, without
        // opening its popup.
        controller.get().findViewById<AutoCompleteTextView>(R.id.month_dropdown).run { onItemClickListener.onItemClick(null, this, 13, 13) }
        // The first agenda row must be the header titled for that month, which shows the list
        // restarted there.
        waitFor { texts(agenda).firstOrNull() == february }
        assertEquals(february, texts(agenda).firstOrNull())
        // February through December is 11 months, one row each.
        assertEquals(11, agenda.adapter!!.itemCount)
        assertTrue(select(controller, R.id.home_navigation_option_four) is HomeProDonationsFragment)
        val more = select(controller, R.id.home_navigation_option_five) as HomeProMoreMenuFragment
        assertEquals("Mais", more.toolbar.title?.toString())
        // "Compartilhar" shares the app's invitation, its address from the share service.
        more.requireView().findViewById<ListView>(R.id.home_more_list).performItemClick(null, 8, 0)
        waitFor { shadowOf(controller.get()).peekNextStartedActivity() != null }
        // Sharing starts a chooser; its EXTRA_INTENT holds the share intent, whose text is the
        // address the stub's share service returns.
        val shared = shadowOf(controller.get()).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://www.service.example/s/app", shared.getStringExtra(Intent.EXTRA_TEXT))
        val grid = select(controller, R.id.home_navigation_option_one)
        assertTrue(grid is CustomProfileHorizontalFragment)
        // All five numerically tagged tab fragments are still added after switching away from
        // them, so each tab keeps its fragment instead of replacing it.
        assertEquals(5, controller.get().supportFragmentManager.fragments.count { it.isAdded && it.tag?.toIntOrNull() != null })

        select(controller, R.id.home_navigation_option_three)
        // recreate destroys and rebuilds the activity from saved state. The diary tab chosen
        // before it must come back both as the shown fragment and as the navigation's selected
        // item.
        controller.recreate()
        assertTrue(shown(controller) is HomeProDiaryFragment)
        assertEquals(R.id.home_navigation_option_three,
            controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId)
    }
}
