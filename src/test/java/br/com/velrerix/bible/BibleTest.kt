/*
 * Tests the Bible download and verse formatting against the stub server. download wires a
 * BibleDownloader to its own EventBus, posts a BibleRefreshEvent, and waits up to ten seconds for
 * the first chapter or error event, which Listener catches. Before each test the stub starts, an
 * authorization key is stored, and BiblePreferences and BibleManager are initialized with the
 * application.
 */
package br.com.velrerix.bible

import app.core.common.infra.util.AppInfo
import app.mapper.share.ShareContentMapper
import app.mapper.share.ShareContentResponseMapper
import app.network.ApiClient
import app.share.usecase.ShareUseCase
import br.com.velrerix.core.bible.storage.BibleDownloader
import br.com.velrerix.core.bible.storage.BibleManager
import br.com.velrerix.data.data_sources.share.ShareRemoteDataSourceImpl
import br.com.velrerix.data.network.service.BibleService
import br.com.velrerix.data.network.service.ShareService
import br.com.velrerix.data.preferences.BiblePreferences
import br.com.velrerix.data.repository.ShareRepositoryImpl
import br.com.velrerix.domain.event.bible.BibleChapterEvent
import br.com.velrerix.domain.event.bible.BibleDownloadErrorEvent
import br.com.velrerix.domain.event.bible.BibleRefreshEvent
import br.com.velrerix.models.Verse
import br.com.velrerix.presentation.bible.BibleFragmentViewModel
import de.greenrobot.event.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BibleTest {
    private lateinit var stub: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The greenrobot EventBus finds the onEvent methods by name and parameter type on register;
     * each one queues its event for the waiting test thread.
     */
    class Listener {
        // A blocking queue lets the test thread wait for events that are delivered on other
        // threads.
        val events = LinkedBlockingQueue<Any>()
        fun onEvent(event: BibleChapterEvent) = events.add(event)
        fun onEvent(event: BibleDownloadErrorEvent) = events.add(event)
    }

    @Before
    fun startStub() {
        stub = StubServer.start(0, "stubs/data")
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        BiblePreferences.init(app)
        BibleManager.init(app)
    }

    @After
    fun stopStub() = stub.stop()

    private fun download(url: String): Any? {
        // A new bus for each call, so one download's downloader and listener never see another's
        // events.
        val bus = EventBus()
        BibleDownloader(ApiClient(url).createService(BibleService::class.java), bus).register()
        val listener = Listener()
        bus.register(listener)
        bus.post(BibleRefreshEvent())
        // Returns null if nothing comes within ten seconds, which then fails the caller's cast or
        // type check.
        return listener.events.poll(10, TimeUnit.SECONDS)
    }

    @Test
    fun downloadedBibleOpensTheReadersChapterAndTheNext() {
        assertFalse(BibleManager.isDownloaded())
        val event = download(stub.url()) as BibleChapterEvent
        assertTrue(BibleManager.isDownloaded())
        assertEquals("Gênesis", event.book!!.book)
        // getChapter is given the stored chapter number minus one, here and in the lines below.
        assertEquals(5, event.book!!.getChapter(BiblePreferences.getChapter() - 1)!!.verses.size)

        // Moving the stored chapter on by one and reading the book back from BibleManager shows
        // that the download was kept; the next chapter has three verses.
        BiblePreferences.setChapter(BiblePreferences.getChapter() + 1)
        val book = BibleManager.getBook(BiblePreferences.getBookAbbrev())!!
        val verses = book.getChapter(BiblePreferences.getChapter() - 1)!!.verses
        assertEquals(3, verses.size)

        val vm = BibleFragmentViewModel(ShareUseCase(ShareRepositoryImpl(
            ShareRemoteDataSourceImpl(ApiClient(stub.url()).createService(ShareService::class.java)), ShareContentResponseMapper(), ShareContentMapper())))
        // The text ends with the book, the chapter and the verse numbers: verses 1, 2 and 3
        // collapse into a range, while 1 and 3 are listed with a comma.
        val shared = vm.formatVerses(listOf(verses[0], verses[1], verses[2]), book)!!
        assertTrue(shared, shared.endsWith("Gênesis 2:1-3"))
        assertTrue(vm.formatVerses(listOf(verses[0], verses[2]), book)!!.endsWith("Gênesis 2:1, 3"))
        // Verses built here with numbers 9 to 11 and no text still give 9-11, so the reference
        // comes from the verse numbers, not from their place in the chapter.
        assertTrue(vm.formatVerses((9..11).map { Verse(it, "") }, book)!!.endsWith("Gênesis 2:9-11"))
    }

    @Test
    fun aFailedDownloadSaysSo() {
        // Binding port 0 and closing the socket at once gives a port no one listens on, so the
        // download fails to connect; an error event is expected and nothing stored.
        val closedPort = ServerSocket(0).use { it.localPort }
        assertTrue(download("http://127.0.0.1:$closedPort/") is BibleDownloadErrorEvent)
        assertFalse(BibleManager.isDownloaded())
    }
}
