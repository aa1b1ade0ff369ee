/*
 * Exercises the live home view model, the reaction repository and the detail view model's reaction
 * batching against a stub server, without a screen. startStub stores an authorization value and
 * creates the GeneralService over the stub's URL, and each test builds its object graph by hand
 * from it. LiveData results are read through await, which pumps the main looper while polling. The
 * batching test also runs WorkManager on a single-thread executor and polls the work until it
 * succeeds.
 */
package br.com.velrerix.live

import androidx.lifecycle.LiveData
import app.core.common.infra.util.AppInfo
import app.core.mapper.ListMapper
import app.data.mapper.live.LiveChannelMapper
import app.data.mapper.live.LiveHomeMapper
import app.data.mapper.live.LiveReactionRequestMapper
import app.data.mapper.live.LiveReactionSummaryMapper
import app.data.mapper.live.LiveReactionSummaryPageMapper
import app.data.mapper.live.LiveTransmissionMapper
import app.mapper.paged.MetaResponseMapper
import app.mapper.paged.PagedListResponseMapper
import app.network.ApiClient
import app.shared.core.base.mapper.NullableMapper
import app.shared.core.domain.model.live.LiveReaction
import app.shared.core.presentation.resource.Resource2
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.live.LiveReactionRemoteDataSourceImpl
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.repository.LiveReactionRepositoryImpl
import br.com.velrerix.data.repository.LiveRepositoryImpl
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.live.ChannelType
import br.com.velrerix.presentation.live.home.LiveHomeViewModel
import com.app.core.ui.mapper.live.LiveChannelUiMapper
import com.app.core.ui.mapper.live.LiveTransmissionUiMapper
import kotlinx.coroutines.runBlocking
import live.GetLiveReaction
import live.LiveHomeUseCase
import live.SendLiveReactions
import live.SubmitReaction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.net.ServerSocket
import java.util.Date
import java.util.concurrent.Executors
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.domain.model.live.LiveChannel
import app.domain.model.live.LiveTransmission
import app.mapper.share.ShareContentMapper
import app.mapper.share.ShareContentResponseMapper
import app.share.usecase.ShareUseCase
import br.com.velrerix.data.data_sources.share.ShareRemoteDataSourceImpl
import br.com.velrerix.data.network.service.ShareService
import br.com.velrerix.data.repository.ShareRepositoryImpl
import br.com.velrerix.domain.model.live.LiveType
import br.com.velrerix.presentation.live.detail.LiveDetailViewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

@RunWith(RobolectricTestRunner::class)
class LiveTest {
    private lateinit var stub: StubServer
    private lateinit var service: GeneralService
    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startStub() {
        stub = StubServer.start(0, "stubs/data")
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        service = ApiClient(stub.url()).createService(GeneralService::class.java)
    }

    @After
    fun stopStub() = stub.stop()

    /**
     * Polls every 20 ms for up to 10 s, about 500 rounds, idling the main looper each round so
     * posted LiveData updates are delivered. It returns the current value even when done never
     * held, so a timeout shows up as a failing cast or assertion in the caller instead of a hang.
     */
    private fun <T> LiveData<T>.await(done: (T?) -> Boolean): T? {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done(value) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return value
    }

    /**
     * The service defaults to the stub-backed one; the offline test passes one aimed at a dead
     * port. The same paged mapper feeds the home mapper and the repository, which uses it for
     * later transmission pages.
     */
    private fun liveHomeViewModel(service: GeneralService = this.service): LiveHomeViewModel {
        val transmissionMapper = LiveTransmissionMapper()
        val pagedTransmissions = PagedListResponseMapper(MetaResponseMapper(), ListMapper(transmissionMapper))
        val homeMapper = LiveHomeMapper(ListMapper(LiveChannelMapper(NullableMapper(transmissionMapper))), pagedTransmissions)
        val repository = LiveRepositoryImpl(service, homeMapper, pagedTransmissions)
        return LiveHomeViewModel(
            LiveHomeUseCase(repository), SubmitReaction(repository),
            ListMapper(LiveChannelUiMapper(app.resources)), ListMapper(LiveTransmissionUiMapper(app.resources)), app
        )
    }

    private fun reactionRepository(): LiveReactionRepositoryImpl {
        // Wrapped in NullableMapper because a reaction summary may carry no transmission, as the
        // send result below does.
        val transmissionMapper = NullableMapper(LiveTransmissionMapper())
        return LiveReactionRepositoryImpl(
            LiveReactionRemoteDataSourceImpl(service),
            LiveReactionSummaryPageMapper(ListMapper(LiveReactionSummaryMapper()), transmissionMapper),
            ListMapper(LiveReactionRequestMapper())
        )
    }

    @Test
    fun liveHomeListsChannelsAndPagesFinishedTransmissions() {
        val vm = liveHomeViewModel()
        vm.getHomeStateLiveData().await { it?.content is Resource2.Success }

        val channels = vm.getChannels().value!!
        // The third channel has no type and, unlike the first, cannot be opened externally.
        assertEquals(listOf(ChannelType.STEAMING, ChannelType.YOUTUBE, null), channels.map { it.type })
        assertEquals("Culto de celebração", channels[0].transmission!!.title)
        assertTrue(channels[0].isExternalOpenable())
        assertFalse(channels[2].isExternalOpenable())
        assertEquals(20, (vm.getTransmissions().value as Resource2.Success).data.size)
        assertTrue(vm.hasNextPage())

        // The first page held 20 transmissions; the next call brings the other 5 and leaves no
        // further page.
        vm.loadNextTransmissions()
        val next = vm.getTransmissions().await { it is Resource2.Success } as Resource2.Success
        assertEquals(5, next.data.size)
        assertFalse(vm.hasNextPage())
    }

    @Test
    fun liveHomeWithoutTheServerSaysSo() {
        // Binding port 0 takes a free port and use closes the socket at once, so nothing listens
        // there and the home request fails with the internet error message.
        val closedPort = ServerSocket(0).use { it.localPort }
        val vm = liveHomeViewModel(ApiClient("http://127.0.0.1:$closedPort/").createService(GeneralService::class.java))
        val state = vm.getHomeStateLiveData().await { it?.content is Resource2.Error }!!.content as Resource2.Error
        assertEquals(app.getString(R.string.live_home_msg_internet_error), state.message)
    }

    @Test
    fun reactionsAreSummedAndAFinishedTransmissionPointsToTheLiveOne() = runBlocking {
        val repository = reactionRepository()
        val now = Date()
        // Sends two "amem" and one "aleluia" for transmission 1; the reply carries the totals the
        // stub holds, so amem comes back as 14, not 2.
        val sent = SendLiveReactions(repository).send(1, listOf("amem", "amem", "aleluia").map { LiveReaction(it, now, 1) })
        // The message joins the result and any throwable so a failed call shows its cause.
        assertTrue(sent.toString() + (sent as? Result.Error)?.throwable, sent is Result.Success)
        val totals = (sent as Result.Success).data.reactions.associate { it.name to it.total }
        assertEquals(mapOf("amem" to 14, "gloria" to 5, "aleluia" to 1), totals)
        assertNull(sent.data.transmission)

        // Transmission 3 has no reactions and its summary points to transmission 1.
        val got = GetLiveReaction(repository).fetchLiveReaction(3)
        assertTrue(got.toString() + (got as? Result.Error)?.throwable, got is Result.Success)
        val finished = got as Result.Success
        assertTrue(finished.data.reactions.isEmpty())
        assertEquals(1L, finished.data.transmission!!.id)

        // An unknown id comes back as Result.Error carrying the HTTP status.
        val unknown = GetLiveReaction(repository).fetchLiveReaction(999) as Result.Error
        assertEquals(404, unknown.code)
    }

    @Test
    fun tapsAreSentInOneBatchAndTheTotalsComeBack() {
        // WorkManager can be initialised only once per process; a second call throws
        // IllegalStateException, which is ignored so the earlier setup stays.
        try {
            WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        } catch (alreadyInitialised: IllegalStateException) {
        }
        val repository = reactionRepository()
        // Registers SendLiveReactions over this repository so code resolving it from Koin sends to
        // the stub.
        loadKoinModules(module { single(override = true) { SendLiveReactions(repository) } })
        val transmissionUi = LiveTransmissionUiMapper(app.resources)
        // Builds a UI channel around transmission 1, whose reactions the detail view model loads.
        val channel = LiveChannelUiMapper(app.resources).map(
            LiveChannel(1, "Culto", "", null, true, "https://stream.service.example/culto.m3u8", null,
                LiveTransmission(1, "Culto de celebração", "", null, null, true, null, null), null, true, LiveType.STREAMING, null)
        )
        val vm = LiveDetailViewModel(channel, app, transmissionUi, GetLiveReaction(repository), ShareUseCase(ShareRepositoryImpl(
            ShareRemoteDataSourceImpl(ApiClient(stub.url()).createService(ShareService::class.java)), ShareContentResponseMapper(), ShareContentMapper())))
        // 12 is the amem total the stub reports before any tap.
        assertEquals(12, vm.reactionsLiveData.await { it?.get("amem") != null }!!["amem"]!!.total)

        // Taps are batched: after one tap on a total of 12, amem's count reads 13, and
        // sendReactionsInstantly sends them together.
        vm.addReaction("amem")
        vm.addReaction("aleluia")
        assertEquals(13, vm.reactionsLiveData.value!!["amem"]!!.count)
        vm.sendReactionsInstantly()
        ShadowLooper.idleMainLooper()
        // Looks up the enqueued work by the id held in workInfo; the loop polls it for up to 10 s,
        // idling the looper so the worker's result is posted.
        val work = { WorkManager.getInstance(app).getWorkInfoById(vm.workInfo.value!!.id).get() }
        val deadline = System.currentTimeMillis() + 10_000
        while (work()?.state != WorkInfo.State.SUCCEEDED && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // The final totals come from the work's output data, not from a new fetch.
        vm.loadFromData(work()!!.outputData)
        assertEquals(mapOf("amem" to 13, "gloria" to 5, "aleluia" to 1), vm.reactionsLiveData.value!!.mapValues { it.value.total })
    }
}
