/*
 * Tours the live, home, news, notification, profile and Bible screens under Robolectric with a
 * stub server as the backend. Before each test the stub is started, Koin's "api.base.url" is
 * pointed at it, and an authorization key and a user with id 101 are put into AppInfo, so screens
 * open as signed in. follow() turns a click into the next screen: it idles the main looper, takes
 * the intent the source activity started, checks its class and builds that activity from the
 * intent. Some tests first change the stub's stored objects or add a route for the home request,
 * then check what the screens show. Others check what reaches the server.
 */
package br.com.velrerix

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.common.infra.util.AppInfo
import br.com.velrerix.activities.CustomProfileActivity
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.data.preferences.BiblePreferences
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.base.activity.YoutubeActivity
import br.com.velrerix.presentation.base.components.BannerView
import br.com.velrerix.presentation.bible.BibleActivity
import br.com.velrerix.presentation.creditcard.ListCreditCardActivity
import br.com.velrerix.presentation.home.pro.HomeProRadioFragment
import br.com.velrerix.presentation.live.detail.LiveDetailActivity
import br.com.velrerix.presentation.live.home.LiveHomeActivity
import br.com.velrerix.presentation.news.detail.NewsDetailActivity2
import br.com.velrerix.presentation.news.list.NewsListActivity
import br.com.velrerix.presentation.notification.NotificationListActivity
import br.com.velrerix.ui.common.filter.CategoryFilterView
import br.com.velrerix.ui.common.view.StateRecyclerView
import com.google.android.youtube.player.StandInPlayer
import com.google.gson.JsonArray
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
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/** A new user's tour of the live, home, news and Bible screens on the app's own modules, the stub as backend. */
@RunWith(RobolectricTestRunner::class)
class NewUserTourTest {
    private lateinit var stub: StubServer

    @Before
    fun signIn() {
        stub = StubServer.start(0, "stubs/data")
        GlobalContext.get().setProperty("api.base.url", stub.url())
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        // The stored user carries the id and resource URI that the screens read.
        AppInfo.getInstance().setUser(BasicUserPerson().apply { id = 101; fullName = "Ana Souza"; resourceUri = "/api/v1/person/101/" })
    }

    @After
    fun stopStub() = stub.stop()

    /**
     * Fails on the assertion if the started activity is of another class, and throws on `!!` if
     * none was started.
     */
    private fun <T : Activity> follow(from: Activity, expected: Class<T>): T {
        // Idling first lets any click handler posted to the main thread run its startActivity
        // before the intent is read.
        ShadowLooper.idleMainLooper()
        val next = shadowOf(from).nextStartedActivity!!
        assertEquals(expected.name, next.component!!.className)
        // The next activity is built from the recorded intent, so its extras reach it, and it is
        // made visible so its views are laid out.
        return Robolectric.buildActivity(expected, next).setup().visible().get()
    }

    @Test
    fun homeShowsBannersNewsAndTheRadio() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        val news = home.findViewById<RecyclerView>(R.id.home_list_news)
        // Both the news list and the radio fragment load asynchronously, so the test waits until
        // both are present before checking the banners.
        waitFor { (news.adapter?.itemCount ?: 0) > 0 && home.supportFragmentManager.fragments.any { it is HomeProRadioFragment } }
        val banner = home.findViewById<BannerView>(R.id.home_banner)
        // The home is expected to show three banners from the stub's home data.
        assertEquals(3, banner.banners.size)
        banner.viewPager.getChildAt(1).performClick() // the video banner
        val video = follow(home, YoutubeActivity::class.java)
        ShadowLooper.idleMainLooper()
        // The safe cast gives null if the player is not a StandInPlayer, and the assertion then
        // fails instead of throwing.
        assertEquals("cultoNatal1", (video.player as? StandInPlayer)?.videoId)
        assertTrue(news.adapter!!.itemCount > 0)
        waitFor { home.findViewById<TextView>(R.id.radio_title)?.text?.isNotEmpty() == true }
        assertEquals("Rádio Louvor", home.findViewById<TextView>(R.id.radio_title).text.toString())
        // The news list screen opened here is only checked for its class; the following steps go
        // on from the home's own news list.
        home.findViewById<View>(R.id.home_btn_news).performClick()
        follow(home, NewsListActivity::class.java)

        // The home started the detail screen, so follow() reads the intent from the home activity.
        news.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val page = follow(home, NewsDetailActivity2::class.java).findViewById<WebView>(R.id.news_detail_web_view)
        ShadowLooper.idleMainLooper()
        // The detail's WebView is expected to load the URL of the first news item.
        assertEquals("https://news.service.example/1/", shadowOf(page).lastLoadedUrl)

        home.findViewById<View>(R.id.home_img_profile).performClick()
        val menu = follow(home, CustomProfileActivity::class.java).findViewById<ListView>(R.id.profile_list_menu)
        // The profile menu has four entries; position 0 opens notifications and position 2 opens
        // the credit card list.
        assertEquals(4, menu.adapter.count)
        menu.performItemClick(null, 0, 0)
        // The menu's context is the profile activity that started the next screen, so follow()
        // reads its intent.
        val notifications = follow(menu.context as Activity, NotificationListActivity::class.java)
        waitFor { notifications.adapter.itemCount > 0 }
        // Only the first page of 20 notifications is expected right after the list opens.
        assertEquals(20, notifications.adapter.itemCount)
        menu.performItemClick(null, 2, 0)
        follow(menu.context as Activity, ListCreditCardActivity::class.java)
    }

    @Test
    fun aHomeWithoutNewsShowsItsSermonsAndTheLiveButton() {
        (1..26L).forEach { stub.storeObject("news", it).addProperty("owner", 0) } // no news that Ana may see
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        waitFor { home.supportFragmentManager.fragments.any { it is HomeProRadioFragment } }
        // isShown needs the view and all its ancestors visible: the news group is hidden while the
        // preach list and live button show.
        assertEquals(listOf(false, true, true), listOf(R.id.home_group_news, R.id.home_pro_dallatix_list, R.id.home_container_btn_live)
            .map { home.findViewById<View>(it).isShown })
    }

    @Test
    fun anEmptyHomeWithRadiosLoadedAgainShowsOneRadio() {
        // Both radio objects are taken from the stub's store, so the custom home answer carries
        // real radio data.
        val radios = JsonArray().apply { add(stub.storeObject("radio", 1)); add(stub.storeObject("radio", 2)) }
        // This route answers the home request with empty lives, banners, news and preaches, so the
        // only content is the two radios.
        stub.route("GET", "/api/v1/home/") {
            val body = JsonParser.parseString("""{"notification": {"total_unread": 0}, "lives_now": [], "banners": [], "news": {"objects": []}, "preaches": []}""")
            StubServer.answer(200, body.asJsonObject.apply { add("radios", radios) })
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().visible().get()
        val empty = home.findViewById<View>(R.id.home_view_empty)
        // With nothing else to show, the home is expected to show its empty view.
        waitFor { empty.isShown }
        // Clicking the empty view loads the home again, and it comes back empty.
        empty.performClick()
        ShadowLooper.idleMainLooper()
        waitFor { empty.isShown }
        ShadowLooper.idleMainLooper()
        // The check is that the second load leaves a single HomeProRadioFragment, not one per
        // load.
        assertEquals(1, home.supportFragmentManager.fragments.count { it is HomeProRadioFragment })
    }

    @Test
    fun newsListPagesFiltersAndOpensADetail() {
        val list = Robolectric.buildActivity(NewsListActivity::class.java).setup().visible().get()
        val recycler = list.findViewById<StateRecyclerView>(R.id.news_list).recyclerView
        // The first page holds 20 items; waiting on at least 20 keeps the assertion below from
        // running on a half-filled list.
        waitFor { (recycler.adapter?.itemCount ?: 0) >= 20 }
        assertEquals(20, recycler.adapter!!.itemCount)
        // Scrolling far past the end triggers loading the next page, which brings the total to 26.
        recycler.scrollBy(0, 100_000)
        waitFor { recycler.adapter!!.itemCount > 20 }
        assertEquals(26, recycler.adapter!!.itemCount)

        val filter = list.findViewById<CategoryFilterView>(R.id.filter_news)
        // The filter's first child is a ViewGroup of category views; the wait ensures more than
        // one exists before the one at index 2 is clicked.
        waitFor { ((filter.getChildAt(0) as android.view.ViewGroup).childCount) > 1 }
        ((filter.getChildAt(0) as android.view.ViewGroup).getChildAt(2)).performClick()
        // Waiting for a count in 1..19 tells the filtered result apart from the 26 unfiltered
        // items and from an empty list between loads.
        waitFor { recycler.adapter!!.itemCount in 1..19 }
        assertEquals(9, recycler.adapter!!.itemCount)

        // An explicit measure and layout gives the list a 1000x3000 area, so position 0 has a
        // bound view holder to click.
        recycler.measure(0, 0); recycler.layout(0, 0, 1000, 3000)
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = follow(list, NewsDetailActivity2::class.java)
        ShadowLooper.idleMainLooper()
        val page = shadowOf(detail.findViewById<WebView>(R.id.news_detail_web_view)).lastLoadedUrl
        assertTrue(page, page.startsWith("https://news.service.example/"))
        // recreate() rebuilds the detail activity as on a configuration change, and the same URL
        // must be loaded again afterwards.
        val rotated = Robolectric.buildActivity(NewsDetailActivity2::class.java, detail.intent).setup().recreate().get()
        ShadowLooper.idleMainLooper()
        assertEquals(page, shadowOf(rotated.findViewById<WebView>(R.id.news_detail_web_view)).lastLoadedUrl)
    }

    @Test
    fun aLiveFromTheLiveHomeShowsItsReactionsAndSendsATakenOne() {
        // LiveHomeActivity is built from an explicit intent aimed at the application context.
        val liveHome = Robolectric.buildActivity(LiveHomeActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LiveHomeActivity::class.java)).setup().visible().get()
        val channels = liveHome.findViewById<RecyclerView>(R.id.live_home_channels)
        waitFor { (channels.adapter?.itemCount ?: 0) > 0 }
        // The live home is expected to list three channels.
        assertEquals(3, channels.adapter!!.itemCount)
        channels.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowLooper.idleMainLooper()
        // The controller is kept so the test can pause and stop the live screen later.
        val liveController = Robolectric.buildActivity(LiveDetailActivity::class.java, shadowOf(liveHome).nextStartedActivity).setup().visible()
        val live = liveController.get()

        val amem = live.findViewById<Button>(R.id.live_reaction_amem)
        // The reaction count arrives asynchronously; 12 is the stub's stored total before the
        // click.
        waitFor { amem.text.contains("12") }
        assertTrue(amem.text.toString(), amem.text.contains("12"))
        amem.performClick()
        ShadowLooper.idleMainLooper()
        // The click raises the shown count to 13 at once, before anything is sent to the server.
        assertTrue(amem.text.toString(), amem.text.contains("13"))

        // Leaving the live sends the pending reaction.
        liveController.pause().stop()
        // The server's total only reaches 13 after the screen has been paused and stopped.
        waitFor { amemOnServer() == 13 }
        assertEquals(13, amemOnServer())
    }

    /**
     * Reads the current "amem" total straight from the stub over OkHttp, with the same
     * authorization header the app uses.
     */
    private fun amemOnServer(): Int {
        // stub.url() is joined to the path without a slash, so it has to end in one.
        val request = okhttp3.Request.Builder().url(stub.url() + "api/v1/transmission/1/reactions/")
            .header("Authorization", "ApiKey ana:5f1c9a").build()
        val page = com.google.gson.JsonParser.parseString(okhttp3.OkHttpClient().newCall(request).execute().body!!.string()).asJsonObject
        // first{} throws if no reaction named "amem" is in the page's objects.
        return page.getAsJsonArray("objects").map { it.asJsonObject }.first { it.get("name").asString == "amem" }.get("total").asInt
    }

    @Test
    fun bibleOpensAChapterAndGoesToTheNext() {
        // The Bible preferences are initialised with the application before BibleActivity is
        // built.
        BiblePreferences.init(RuntimeEnvironment.getApplication())
        val bible = Robolectric.buildActivity(BibleActivity::class.java).setup().visible().get()
        ShadowLooper.idleMainLooper()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        val verses = bible.findViewById<RecyclerView>(R.id.rv_verses)
        waitFor { (verses.adapter?.itemCount ?: 0) > 0 }
        // The first chapter shown is expected to have five verses, and the next one three.
        assertEquals(5, verses.adapter!!.itemCount)
        val chapter = bible.findViewById<TextView>(R.id.tv_bible_chapter)
        val before = chapter.text.toString()
        bible.findViewById<View>(R.id.fab_next).performClick()
        // The chapter text changes only after the next chapter has loaded, so the wait compares it
        // with the label read before the click.
        waitFor { chapter.text.toString() != before }
        assertEquals("2", chapter.text.toString())
        assertEquals(3, verses.adapter!!.itemCount)

        verses.measure(0, 0); verses.layout(0, 0, 1000, 3000)
        // Tapping the first two verses selects verses 1 and 2 of chapter 2 for sharing.
        verses.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        verses.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(bible).clickMenuItem(R.id.action_share)
        // peekNextStartedActivity does not remove the intent, so nextStartedActivity below can
        // still take it.
        waitFor { shadowOf(bible).peekNextStartedActivity() != null }
        // The started activity is a chooser; the share intent itself is its EXTRA_INTENT.
        val shared = shadowOf(bible).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text holds the book, chapter and verse range, then a newline and a link.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Gênesis 2:1-2\nhttp"))
    }
}
