/*
 * Drives real activities under Robolectric against a stub HTTP server started for each test. The
 * app's Koin base URL property points at that server, and a signed-in user is stored in AppInfo.
 * Helpers collect the visible texts of the view tree, poll the main looper until a check on those
 * texts holds, click by text, and follow the next started activity by building it from its intent.
 * Each test walks one area from its first screen: sermons and series, downloads and the plan
 * limit, the daily feeling reminder, and the feeling dialogs. Afterwards the server stops and the
 * search history is emptied.
 */
package br.com.velrerix.media

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import br.com.velrerix.presentation.dallatix.fragments.dallatix_list.DallatixListFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.core.common.infra.util.AppInfo
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.data.room.database.SearchRoomDatabase
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.dallatix.pages.dallatix_detail.DallatixDetailActivity
import br.com.velrerix.presentation.dallatix.pages.dallatix_home.DallatixHomeActivity
import br.com.velrerix.presentation.dallatix.pages.dallatix_series_detail.DallatixSeriesDetailActivity
import br.com.velrerix.presentation.dallatix.pages.filter.DallatixSeriesFilterActivity
import br.com.velrerix.presentation.dallatix.pages.search.DallatixSeriesSearchActivity
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitFragment
import br.com.velrerix.presentation.download.pages.download_search.DownloadSearchActivity
import br.com.velrerix.presentation.download.pages.home.DownloadHomeActivity
import br.com.velrerix.presentation.feeling.pages.pray.FeelingPrayDialogFragment
import br.com.velrerix.presentation.feeling.work_manager.SendFeelingNotificationWorker
import br.com.velrerix.waitFor
import feeling.GetFeelingCount
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer

/** The area's screens tried as a new user would, from the screen the app opens, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class MediaScenarioTest {
    private lateinit var stub: StubServer

    @Before
    fun signIn() {
        // The base URL is set before any screen is built in a test, so the app's calls reach this
        // stub.
        stub = StubServer.start(0, "stubs/data")
        GlobalContext.get().setProperty("api.base.url", stub.url())
        // This is the same key that get() sends, so calls made straight to the stub and calls made
        // by the app count for one and the same person.
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        AppInfo.getInstance().setUser(BasicUserPerson().apply { id = 101; fullName = "Ana Souza"; resourceUri = "/api/v1/person/101/" })
    }

    @After
    fun stopStub() {
        stub.stop()
        // The downloads search keeps its searches in the app's search history, which outlives a test.
        val history = SearchRoomDatabase.getDatabase(RuntimeEnvironment.getApplication())
        // Room will not run clearAllTables on the main thread, so it runs on its own thread, and
        // the join keeps the next test from starting before the tables are empty.
        Thread { history.clearAllTables() }.apply { start(); join() }
    }

    /**
     * Walks the tree depth first in child order and keeps the non-blank text of each visible
     * TextView. A hidden ViewGroup drops its whole subtree, and buttons and edit boxes count too
     * because they are TextViews.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun screen(activity: Activity) = texts(activity.window.decorView)

    /**
     * Polls for up to 8 seconds. Each round runs the pending main-looper tasks, tests the visible
     * texts, then sleeps 20 ms so that background work such as network calls can finish. On
     * time-out the error lists what was on screen.
     */
    private fun settle(activity: Activity, until: (List<String>) -> Boolean): List<String> {
        val deadline = System.currentTimeMillis() + 8_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            if (until(screen(activity))) return screen(activity)
            Thread.sleep(20)
        }
        throw AssertionError("not shown: ${screen(activity)}")
    }

    /**
     * Returns the first visible TextView, depth first, whose text equals the given text exactly. A
     * partial match is not found.
     */
    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the view showing [text], or the first clickable view holding it (a list row). */
    private fun click(root: View, text: String) {
        // Climbs the parents until it reaches a clickable view, so clicking the title inside a
        // list row clicks the row itself.
        var view = find(root, text) ?: throw AssertionError("no $text in ${texts(root)}")
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        // Runs whatever the click posted to the main looper, such as an activity start or a
        // fragment transaction.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Takes the next activity started from the given one, removing it from the queue, and checks
     * its class by name. It then builds that activity through its whole lifecycle with the same
     * intent, because Robolectric only records a start and does not perform it.
     */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started")
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Follows the sermons area from its home: categories and series, the audio filter, the series
     * detail with its related list, header colour and share, a rebuild, and finally a sermon's
     * audio.
     */
    @Test
    fun theSermonsTabListsCategoriesAndSeriesFiltersByAudioAndASermonPlaysItsAudio() {
        // Records every data source that the shadowed media player prepares, so the end of the
        // test can check that exactly one audio URL played. Each source reports a 60,000 ms
        // duration.
        val played = mutableListOf<String>()
        ShadowMediaPlayer.setMediaInfoProvider { source ->
            played.add(ReflectionHelpers.getField(source, "dataSource"))
            ShadowMediaPlayer.MediaInfo(60_000, 0)
        }
        val home = Robolectric.buildActivity(DallatixHomeActivity::class.java).setup().get()
        settle(home) { listOf("Família", "Oração", "Fundamentos da Fé", "Cartas de Paulo").all(it::contains) }
        // Its view rebuilt while the fragment stays, as when it comes back from the back stack: the tabs come again.
        val tabs = home.findViewById<TabLayout>(R.id.dallatix_home_tabs).tabCount
        // Detaching and attaching the fragment rebuilds its view while the same instance stays.
        // Comparing the tab count with the count taken before catches tabs that are added again on
        // each view creation.
        val sermons = home.supportFragmentManager.findFragmentById(R.id.base_layout_fragment)!!
        home.supportFragmentManager.beginTransaction().detach(sermons).commitNow()
        home.supportFragmentManager.beginTransaction().attach(sermons).commitNow()
        settle(home) { listOf("Família", "Oração", "Fundamentos da Fé").all(it::contains) }
        assertEquals(tabs, home.findViewById<TabLayout>(R.id.dallatix_home_tabs).tabCount)

        shadowOf(home).clickMenuItem(R.id.action_filter)
        // The intent is peeked rather than taken, so next() still finds it and receiveResult can
        // later be given the same intent.
        val filterIntent = shadowOf(home).peekNextStartedActivity()
        val filter = next(home, DallatixSeriesFilterActivity::class.java)
        settle(filter) { "Família" in it }
        click(filter.window.decorView, filter.getString(R.string.dallatix_filter_audio))
        filter.findViewById<View>(R.id.filter_apply).performClick()
        // The filter screen must end with RESULT_OK. Robolectric does not deliver results by
        // itself, so the result is handed to home directly, and home answers by starting the
        // series search.
        assertEquals(Activity.RESULT_OK, shadowOf(filter).resultCode)
        shadowOf(home).receiveResult(filterIntent, Activity.RESULT_OK, null)
        val search = next(home, DallatixSeriesSearchActivity::class.java)
        val found = settle(search) { "Fundamentos da Fé" in it }
        // With only audio selected, the two named series must be left out of the search results.
        assertFalse(found.contains("Vida de Oração") || found.contains("Cartas de Paulo"))

        // Opened three times: after the first, the banner is in memory and gives its colours at once.
        val series = (1..3).map {
            click(search.window.decorView, "Fundamentos da Fé")
            val series = next(search, DallatixSeriesDetailActivity::class.java)
            // The related list: sermons of the other series, related to the series' first sermon. The header takes the
            // colour of the series' image (the stub's placeholder, one colour).
            val header = series.findViewById<View>(R.id.header_overlay)
            // Kept as a lambda so that each poll looks the menu up again, because the share item
            // may not exist yet on the first polls.
            val share = { series.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_share)?.iconTintList }
            // Waits for both lists, the header colour and a tinted share icon at the same time, so
            // the wait fails if any one of them never arrives.
            settle(series) { "Fundamentos da Fé – parte 1" in it && "Família no Altar – parte 1" in it && (header.background as ColorDrawable).color == 0xFF208870.toInt() && share() != null }
            shadowOf(series).clickMenuItem(R.id.action_share)
            // The share start can come after the click's own main-looper work has run, so this
            // polls instead of reading the queue once.
            waitFor { shadowOf(series).peekNextStartedActivity() != null }
            // The chooser intent wraps the real share intent in EXTRA_INTENT. Its text must start
            // with the series title, then a newline, then a link.
            val shared = shadowOf(series).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Fundamentos da Fé\nhttp"))
            // Each of the three rounds returns its series screen, and only the last one is kept.
            series
        }.last()
        // Rebuilt as after a rotation: the same series, each list once, and its title on the collapsed bar.
        val rebuilt = Robolectric.buildActivity(DallatixSeriesDetailActivity::class.java, series.intent).setup().recreate().get()
        val bar = rebuilt.findViewById<Toolbar>(R.id.toolbar)
        // While the bar is expanded its title is empty. The series title appears only once the bar
        // collapses, which the test checks next.
        settle(rebuilt) { "Fundamentos da Fé – parte 1" in it && "Família no Altar – parte 1" in it && bar.title == "" }
        // Looks one level into each child fragment manager, where the list fragments may sit. A
        // count of exactly two shows that recreating the screen did not add duplicate lists.
        val fragments = rebuilt.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
        assertEquals(2, fragments.count { it is DallatixListFragment })
        rebuilt.findViewById<AppBarLayout>(R.id.app_bar).setExpanded(false, false)
        settle(rebuilt) { bar.title == "Fundamentos da Fé" }
        // The click is made on the earlier series screen, and the sermon it starts is then taken
        // from that same screen.
        click(series.window.decorView, "Fundamentos da Fé – parte 1")
        val sermon = next(series, DallatixDetailActivity::class.java)
        settle(sermon) { "Mensagem 1 da série Fundamentos da Fé." in it && sermon.findViewById<View>(R.id.audio_play)?.isShown == true }
        sermon.findViewById<View>(R.id.audio_play).performClick()
        settle(sermon) { sermon.findViewById<View>(R.id.audio_pause).isShown }
        // Exactly one source was prepared: the first sermon's audio file, with its path joined to
        // the stub's URL.
        assertEquals(listOf(stub.url() + "media/audio/1.wav"), played)
    }

    /**
     * Searches only inside list rows so that another row's button is never returned.
     */
    private fun downloadButton(activity: Activity, title: String): Button {
        fun row(view: View): View? = when {
            // A row is a ViewGroup that is a direct child of a RecyclerView and that contains the
            // title somewhere in its subtree.
            view is ViewGroup && view.parent is RecyclerView && find(view, title) != null -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { row(view.getChildAt(it)) }
            else -> null
        }
        return (row(activity.window.decorView) ?: throw AssertionError("no $title in ${screen(activity)}"))
            .findViewById(R.id.download_button)
    }

    /**
     * Types the query and fires the keyboard's search action, the same as pressing the search key.
     * The screen's editor listener then runs the search.
     */
    private fun search(activity: Activity, query: String) {
        val box = activity.findViewById<EditText>(R.id.download_search_text)
        box.setText(query)
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /**
     * A plain HTTP GET to the stub with the app's key. It is used to change or read the stub's
     * state outside the screens. For an error status, inputStream throws, and the test for the
     * refused file relies on that.
     */
    private fun get(path: String): String {
        val connection = java.net.URL(stub.url() + path).openConnection() as java.net.HttpURLConnection
        connection.setRequestProperty("Authorization", "ApiKey ana:5f1c9a")
        return connection.inputStream.bufferedReader().readText().also { connection.disconnect() }
    }

    /**
     * Walks the downloads area: folders on the home screen, search, downloading and opening a
     * file, and then, once both plans are used up, the limit sheet in place of a download.
     */
    @Test
    fun theDownloadsListFoldersSearchDownloadAndOpenAFileAndPastThePlansLimitShowTheLimitSheet() {
        val home = Robolectric.buildActivity(DownloadHomeActivity::class.java).setup().get()
        settle(home) { listOf("Estudos bíblicos", "Boletins", "Células", "Louvor", "Estudo 1").all(it::contains) }

        shadowOf(home).clickMenuItem(R.id.action_search)
        val search = next(home, DownloadSearchActivity::class.java)
        search(search, "Boletim 2")
        settle(search) { "Material 2 para baixar." in it }
        val button = downloadButton(search, "Boletim 2")
        assertEquals(search.getString(R.string.download_detail_button_text_download), button.text)
        button.performClick()
        // The download runs off the main thread, so this polls for up to 8 seconds for the VIEW
        // intent that opens the saved file.
        val deadline = System.currentTimeMillis() + 8_000
        var opened: Intent? = null
        while (opened == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
            opened = shadowOf(search).nextStartedActivity
        }
        assertEquals(Intent.ACTION_VIEW, opened?.action)
        // The file is saved under a Downloads path and keeps the stub's file name.
        assertTrue(opened!!.data.toString().endsWith("/Downloads/material-2.docx"))
        // The row is looked up again because the list may have rebound it. Its button now reads
        // open instead of download.
        assertEquals(search.getString(R.string.download_detail_button_text_open), downloadButton(search, "Boletim 2").text)

        // Both of Ana's plans used up by earlier downloads of exclusive content.
        repeat(3) { get("api/v1/download/1/file/?plan=1") }
        // Three counted downloads on plan 1 and five on plan 2, made straight against the stub,
        // use up both plans before the screen tries again.
        repeat(5) { get("api/v1/download/1/file/?plan=2") }
        search(search, "Estudo 1")
        settle(search) { "Material 1 para baixar." in it }
        downloadButton(search, "Estudo 1").performClick()
        fun sheet() = search.supportFragmentManager.fragments
            .flatMap { listOf(it) + it.childFragmentManager.fragments }
            .flatMap { listOf(it) + it.childFragmentManager.fragments }
            .filterIsInstance<DownloadLimitFragment>().firstOrNull { it.view != null }
        // The sheet may sit two child fragment managers deep, so both levels are searched. Only a
        // sheet that has a view counts as shown.
        settle(search) { sheet() != null }
        assertTrue(texts(sheet()!!.requireView()).containsAll(listOf("Plano Membro", "Plano Liderança")))
        // The file route gives Ana the file whose download was counted, not another exclusive one past the plans.
        assertTrue(get("media/downloads/material-1.pdf").contains("material-1.pdf"))
        // A request for another exclusive file gets an error status, so get() throws and
        // runCatching records a failure.
        assertTrue(runCatching { get("media/downloads/material-6.docx") }.isFailure)
        // No VIEW intent was started, because the limit stopped the download.
        assertFalse(shadowOf(search).nextStartedActivity?.action == Intent.ACTION_VIEW)
    }

    /**
     * Checks that building the home screen schedules the feeling reminder, that running it posts
     * one notification, and that the run raises the feeling count.
     */
    @Test
    fun aSignedInPersonGetsTheDailyFeelingReminderAndItsCount() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        // Exactly one enqueued work item with the reminder tag is expected; a duplicate or a
        // missing schedule fails single().
        val reminder = WorkManager.getInstance(app).getWorkInfosByTag(SendFeelingNotificationWorker.SEND_FEELING_COMMON_WORKER_TAG).get()
            .single { it.state == WorkInfo.State.ENQUEUED }
        // Its time (the next 9:00) come: WorkManager runs it as its scheduler would then.
        WorkManagerImpl.getInstance(app).startWork(reminder.id.toString())
        // The worker posts off the test thread, so the test waits until a notification appears and
        // then requires exactly one.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor { posted.allNotifications.isNotEmpty() }
        assertEquals(app.getString(R.string.feeling_notification_title), posted.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
        // The count is read through the app's own Koin graph, and it is 1 after the run.
        assertEquals(1, GlobalContext.get().get<GetFeelingCount>().getCount())
    }

    /**
     * Waits until a DialogFragment with the tag has been added and has a view, then returns it.
     */
    private fun dialog(activity: FragmentActivity, tag: String): DialogFragment {
        settle(activity) { (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    /**
     * Walks the feeling dialogs as opened from the notification: sad is chosen and sent, the
     * prayer dialog sends its text, and the stub then holds both.
     */
    @Test
    fun theFeelingDialogSendsSadAndThePrayerFollowUpSendsText() {
        // This extra marks the start as coming from the feeling notification, and home answers by
        // opening the main feeling dialog.
        val intent = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
            .putExtra("br.com.velrerix.presentation.feeling.bundle_feeling_notification", true)
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        val main = dialog(home, "main_dialog_tag")
        click(main.requireView(), home.getString(R.string.feeling_sad))
        main.requireView().findViewById<View>(R.id.feeling_main_dialog_send_button).performClick()

        // Sending sad leads to the prayer dialog, shown under its own tag.
        val pray = dialog(home, "result_dialog_tag")
        assertTrue(pray is FeelingPrayDialogFragment)
        pray.requireView().findViewById<EditText>(R.id.feeling_pray_dialog_text).setText("Orem pela minha família")
        // Runs the pending main-looper work after the text change and before the send click.
        ShadowLooper.idleMainLooper()
        pray.requireView().findViewById<View>(R.id.feeling_pray_dialog_send_button).performClick()
        val success = dialog(home, "d")
        assertTrue(texts(success.requireView()).contains(home.getString(R.string.feeling_dialog_success_pray_title)))
        // Reads the feeling back from the stub, so the check covers what was actually sent and not
        // only what the screen shows. The body becomes the failure message.
        val stored = get("api/v1/feeling/1/")
        assertTrue(stored, stored.contains("\"sad\"") && stored.contains("Orem pela minha família"))
    }
}
