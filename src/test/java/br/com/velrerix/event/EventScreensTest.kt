/*
 * Drives the event screens under Robolectric against a StubServer started per test from
 * stubs/data, whose URL becomes the "api.base.url" Koin property while AppInfo holds an
 * authorization key and a signed-in user. Each activity is built by hand from the intent the
 * previous screen started, read off Robolectric's shadows, so the path home → list → filter → list
 * is stitched together in the test. The rows, eventList and clickRow helpers measure and lay out a
 * RecyclerView themselves before reading its rows, because no real frame runs. The filter helper
 * plays the filter screen's round trip and hands its result back to the list.
 */
package br.com.velrerix.event

import br.com.velrerix.texts
import br.com.velrerix.waitFor
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.common.infra.util.AppInfo
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.base.components.RecyclerViewWithLoading
import br.com.velrerix.presentation.event.fragments.event_detail.EventSpeakerInfoFragment
import br.com.velrerix.presentation.event.fragments.event_detail.EventTimeScheduleInfoFragment
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragment
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.event.pages.filter.EventListFilterActivity
import br.com.velrerix.presentation.event.pages.home.EventHomeActivity
import br.com.velrerix.presentation.event.pages.list.EventListActivity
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

/** The event screens as a signed-in person walks them: from the events home to the filter, and an event's detail. */
@RunWith(RobolectricTestRunner::class)
class EventScreensTest {
    /**
     * Set in signIn and stopped in stopStub, so every test gets a new stub.
     */
    private lateinit var stub: StubServer

    @Before
    fun signIn() {
        stub = StubServer.start(0, "stubs/data")
        // Set before any screen is built in the tests, so the screens' requests go to this test's
        // stub.
        GlobalContext.get().setProperty("api.base.url", stub.url())
        // The stored key and user make every screen run as a signed-in person.
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        AppInfo.getInstance().setUser(BasicUserPerson().apply { id = 101; fullName = "Ana Souza" })
    }

    @After
    fun stopStub() = stub.stop()

    /** The first text of each row the list shows (an event's title, a chip's label). */
    private fun rows(recycler: RecyclerView): List<String> {
        // Measuring and laying out in a 2000×4000 box makes the RecyclerView create children for
        // the rows that fit; without it childCount stays 0, because nothing else lays the list
        // out. Only rows that fit in that height are returned.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 2000, 4000)
        // first() throws NoSuchElementException for a row that holds no text.
        return (0 until recycler.childCount).map { texts(recycler.getChildAt(it)).first() }
    }

    /**
     * first throws if the activity has no EventListFragment; the RecyclerView is the one inside
     * the RecyclerViewWithLoading with id event_list_view.
     */
    private fun eventList(activity: FragmentActivity): RecyclerView =
        activity.supportFragmentManager.fragments.first { it is EventListFragment }.requireView()
            .findViewById<RecyclerViewWithLoading>(R.id.event_list_view).recyclerView

    /**
     * Walks every adapter position and scrolls to it, then lays out again so that position's
     * holder exists. It clicks the first row whose texts include the given text, idles the main
     * looper so the click's posted work runs, and returns. If no row matches, it throws
     * AssertionError.
     */
    private fun clickRow(recycler: RecyclerView, text: String) {
        for (position in 0 until recycler.adapter!!.itemCount) {
            recycler.scrollToPosition(position)
            recycler.measure(0, 0)
            recycler.layout(0, 0, 2000, 2000)
            // A position that still has no bound holder is skipped rather than failing.
            val row = recycler.findViewHolderForAdapterPosition(position)?.itemView ?: continue
            if (text in texts(row)) {
                row.performClick()
                ShadowLooper.idleMainLooper()
                return
            }
        }
        throw AssertionError("no row $text")
    }

    /** Opens the filter screen the list asked for, picks these rows, applies them and hands the answer back. */
    private fun filter(list: EventListActivity, category: String, dateFilter: String?): EventListFilterActivity {
        // The list must have started the filter for a result, and with request code 100.
        val started = shadowOf(list).nextStartedActivityForResult
        assertEquals(100, started.requestCode)
        // Built from the exact intent the list started, so anything the list put in it reaches the
        // filter; the second pass relies on this to find the category already chosen.
        val filter = Robolectric.buildActivity(EventListFilterActivity::class.java, started.intent).setup().visible().get()
        val categories = filter.findViewById<RecyclerViewWithLoading>(R.id.fullscreen_loading).recyclerView
        // The category rows load asynchronously, so nothing is clicked until the adapter reports
        // rows.
        waitFor { (categories.adapter?.itemCount ?: 0) > 0 }
        // With no dateFilter only the category row is clicked. Otherwise only the date row in
        // recycler_filters is clicked, and the category stays as the intent carried it.
        if (dateFilter == null) clickRow(categories, category) else clickRow(filter.findViewById(R.id.recycler_filters), dateFilter)
        filter.findViewById<View>(R.id.button_apply).performClick()
        // Robolectric delivers no result on its own. receiveResult feeds the filter's result code
        // and intent back to the list, under the intent that started the filter.
        shadowOf(list).receiveResult(started.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        return filter
    }

    @Test
    fun theFilterByCategoryThenThisWeekNarrowsTheList() {
        // The home's list of upcoming events gives the unfiltered count that the category result
        // must fall below.
        val home = Robolectric.buildActivity(EventHomeActivity::class.java).setup().visible().get()
        val upcoming = eventList(home)
        waitFor { (upcoming.adapter?.itemCount ?: 0) > 0 }
        // Clicking the home's filter button starts the list screen; nextStartedActivity takes that
        // intent from the shadow.
        home.findViewById<TextView>(R.id.event_list_filter_button).performClick()
        ShadowLooper.idleMainLooper()
        val listIntent: Intent = shadowOf(home).nextStartedActivity
        val listActivity = Robolectric.buildActivity(EventListActivity::class.java, listIntent).setup().visible().get()
        val list = eventList(listActivity)
        val chips = listActivity.findViewById<RecyclerView>(R.id.event_list_filter_recycler_view)

        filter(listActivity, "Louvor", null)
        // The filtered list arrives asynchronously after the result is delivered.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        val byCategory = rows(list)
        // The category must narrow the list without emptying it.
        assertTrue(byCategory.isNotEmpty() && byCategory.size < upcoming.adapter!!.itemCount)
        // The chips row shows exactly the chosen category.
        assertEquals(listOf("Louvor"), rows(chips))

        // The filter opens again with the category chosen; "this week" is added to it.
        listActivity.findViewById<TextView>(R.id.event_list_filter_button).performClick()
        ShadowLooper.idleMainLooper()
        // Second pass: the category is passed again, but because dateFilter is set, only the "this
        // week" row is clicked.
        val again = filter(listActivity, "Louvor", listActivity.getString(R.string.event_filter_type_this_week))
        val cards = again.findViewById<RecyclerViewWithLoading>(R.id.fullscreen_loading).recyclerView
        // Laid out here, as the screen's next frame would: the categories may have arrived since the last one.
        cards.measure(0, 0)
        cards.layout(0, 0, 2000, 4000)
        // Among the laid-out category cards exactly one is selected, and its alpha is 1, so the
        // category chosen in the first pass comes back marked.
        assertEquals(listOf(1f), (0 until cards.childCount).map { cards.getChildAt(it) }.filter { it.isSelected }.map { it.alpha })
        // The re-query runs asynchronously, so the test goes on only once the rows differ from the
        // category-only result.
        waitFor { rows(list) != byCategory }
        val thisWeek = rows(list)
        // "This week" must keep a strict subset of the category's rows.
        assertTrue(thisWeek.size < byCategory.size && byCategory.containsAll(thisWeek))
        // The chips keep their order: the category first, then the date filter.
        assertEquals(listOf("Louvor", listActivity.getString(R.string.event_filter_type_this_week)), rows(chips))
    }

    @Test
    fun anEventsDetailShowsItsSpeakersAndScheduleAndTheirSheets() {
        // The detail screen is opened with an event id of 3 and a title, and no earlier screen is
        // involved.
        val detail = Robolectric.buildActivity(EventDetailActivity::class.java,
            Intent().putExtra("com.br.velrerix.param_event_id", 3).putExtra("com.br.velrerix.param_event_title", "Encontro de Jovens"))
            .setup().visible().get()
        val speakers = detail.findViewById<View>(R.id.event_speakers_fragment).findViewById<RecyclerView>(R.id.recycler_view)
        val schedule = detail.findViewById<View>(R.id.event_time_schedule_fragment).findViewById<RecyclerView>(R.id.recycler_view)
        // The speakers and the schedule load separately, so both adapters must have rows.
        waitFor { (speakers.adapter?.itemCount ?: 0) > 0 && (schedule.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Encontro de Jovens", detail.title.toString())
        // Only the time range at the end is pinned; the date before it is not checked.
        assertTrue(detail.findViewById<TextView>(R.id.event_detail_date).text.endsWith(", das 19:00h às 22:00h"))
        // The contacts' phone, e-mail and place open the dialer, the mail and the map.
        fun opened(row: Int): String? {
            detail.findViewById<View>(row).performClick()
            ShadowLooper.idleMainLooper()
            return shadowOf(detail).nextStartedActivity?.dataString
        }
        assertEquals("tel:1133334444", opened(R.id.event_contact_phone))
        assertEquals("mailto:eventos@igreja.example", opened(R.id.event_contact_email))
        // Only the scheme is checked, so the coordinates can change freely.
        assertTrue(opened(R.id.event_contact_place)!!.startsWith("geo:"))
        assertEquals(listOf("Pr. Marcos Lima", "Pra. Helena Dias"), rows(speakers))
        assertEquals(1, schedule.adapter!!.itemCount)

        // The first speaker's see_more opens a sheet. It is taken as the last fragment added, and
        // the cast fails if something else came last.
        speakers.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.see_more).performClick()
        ShadowLooper.idleMainLooper()
        val speakerSheet = detail.supportFragmentManager.fragments.last() as EventSpeakerInfoFragment
        assertEquals("Pr. Marcos Lima", texts(speakerSheet.requireView()).first())
        // Dismissed and idled so the speaker sheet is gone before the schedule sheet opens, which
        // keeps fragments.last() on the new sheet.
        speakerSheet.dismiss()
        ShadowLooper.idleMainLooper()

        schedule.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.see_more_button).performClick()
        ShadowLooper.idleMainLooper()
        val scheduleSheet = detail.supportFragmentManager.fragments.last() as EventTimeScheduleInfoFragment
        // The schedule sheet lists the three named parts of the program.
        assertTrue(texts(scheduleSheet.requireView()).containsAll(listOf("Abertura", "Louvor", "Palavra")))
    }
}
