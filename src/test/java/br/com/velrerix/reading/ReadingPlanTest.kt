/*
 * Drives the reading-plan screens under Robolectric against a local stub server, which each test
 * starts with the data under stubs/data. Before each test, the API base URL is pointed at the stub
 * through the Koin properties, and an authorization key is saved in the app preferences. The first
 * test checks that the plan list pages and that a selected plan opens the detail screen. The
 * second marks an unread day by tapping it, then checks the stub's store and the header's progress
 * bar.
 */
package br.com.velrerix.reading

import br.com.velrerix.waitFor
import androidx.recyclerview.widget.RecyclerView
import app.core.common.infra.util.AppInfo
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.base.components.CustomizableProgressBar
import br.com.velrerix.presentation.reading.ReadingPlanDailyAdapter.AdapterStatus
import br.com.velrerix.presentation.reading.ReadingPlanDetailActivity
import br.com.velrerix.presentation.reading.ReadingPlanListActivity
import br.com.velrerix.presentation.reading.ReadingPlanListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ReadingPlanTest {
    private lateinit var stub: StubServer

    @Before
    fun signIn() {
        stub = StubServer.start(0, "stubs/data")
        // This runs before either test builds an activity, so the screens start with the stub's
        // address as the API base URL.
        GlobalContext.get().setProperty("api.base.url", stub.url())
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
    }

    @After
    fun stopStub() = stub.stop()

    @Test
    fun plansArePagedAndAPlanOpensItsDays() {
        val activity = Robolectric.buildActivity(ReadingPlanListActivity::class.java).setup().visible().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<ReadingPlanListFragment>().single()
        // The wait returns once at least 20 plans have arrived, and the assert then rules out
        // more, so the first page holds exactly 20.
        waitFor { fragment.adapter.plans.size >= 20 }
        assertEquals(20, fragment.adapter.plans.size)

        // Scrolling far past the end of the first page makes the list ask for more. The stub data
        // then supplies 2 more plans, so the list reaches 22.
        activity.findViewById<RecyclerView>(R.id.reading_plan_list_recycler).scrollBy(0, 100_000)
        waitFor { fragment.adapter.plans.size >= 22 }
        assertEquals(22, fragment.adapter.plans.size)

        fragment.onPlanSelected(fragment.adapter.plans[0], 0)
        // nextStartedActivity is the intent that Robolectric recorded for the start caused by the
        // selection, since no activity is really launched.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ReadingPlanDetailActivity::class.java.name, opened.component!!.className)
    }

    @Test
    fun aDayTappedIsReadAndTheHeaderShowsThePlansNewProgress() {
        // Only the first plan is taken from the list screen, so that it can be passed in the
        // detail activity's intent.
        val plan = Robolectric.buildActivity(ReadingPlanListActivity::class.java).setup().get()
            .supportFragmentManager.fragments.filterIsInstance<ReadingPlanListFragment>().single()
            .also { fragment -> waitFor { fragment.adapter.plans.isNotEmpty() } }
            .adapter.plans[0]
        val activity = Robolectric.buildActivity(
            ReadingPlanDetailActivity::class.java, ReadingPlanDetailActivity.intent(
                org.robolectric.RuntimeEnvironment.getApplication(), plan
            )
        ).setup().visible().get()
        waitFor { activity.adapter.status == AdapterStatus.LOADED }
        assertEquals(21, activity.adapter.itemCount) // the header and the first 20 of 25 days
        // getDay is given the same positions as the click below, so position 3 is the row that
        // starts unread.
        assertEquals(true, activity.adapter.getDay(2).wasRead)
        assertEquals(false, activity.adapter.getDay(3).wasRead)

        val list = activity.findViewById<RecyclerView>(R.id.reading_plan_detail_recycler)
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // The test waits for both the day and the adapter's progress. With 3 of 25 days read, 3 *
        // 100 / 25 = 12.
        waitFor { activity.adapter.getDay(3).wasRead && activity.adapter.progress == 12 }
        // storeObject reads what the stub server now holds, which shows that the tap reached the
        // server and not only the adapter.
        assertTrue(stub.storeObject("reading_plan_day", 3)["was_read"].asBoolean)
        assertEquals(12, stub.storeObject("reading_plan", 1)["percent_read"].asInt) // 3 of 25 days
        // Runs the main looper's pending work so the header is rebound with the new progress
        // before its view is read.
        ShadowLooper.idleMainLooper()
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(12, header.findViewById<CustomizableProgressBar>(R.id.reading_plan_detail_reading_progress).progress)
    }
}
