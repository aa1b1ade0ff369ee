/*
 * Drives the live home screen in Robolectric against a local stub server. setUp starts the stub,
 * stores an authorization value in AppInfo and loads a Koin module that builds the live
 * repository, use cases and view model over the stub's URL. tearDown unloads that module before
 * stopping the stub. The test waits for the first page of transmissions, scrolls to pull the next,
 * then taps a channel and checks the started activity.
 */
package br.com.velrerix.live

import br.com.velrerix.waitFor
import androidx.recyclerview.widget.RecyclerView
import app.core.common.infra.util.AppInfo
import app.core.mapper.ListMapper
import app.data.mapper.live.LiveChannelMapper
import app.data.mapper.live.LiveHomeMapper
import app.data.mapper.live.LiveTransmissionMapper
import app.mapper.paged.MetaResponseMapper
import app.mapper.paged.PagedListResponseMapper
import app.network.ApiClient
import app.shared.core.base.mapper.NullableMapper
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.repository.LiveRepositoryImpl
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.di.LiveHomeViewModelDefinition
import br.com.velrerix.presentation.live.detail.LiveDetailActivity
import br.com.velrerix.presentation.live.home.LiveHomeActivity
import live.LiveHomeUseCase
import live.SubmitReaction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/** The live home as a person opens it from the menu: channels, past transmissions page by page, a channel opens. */
@RunWith(RobolectricTestRunner::class)
class LiveHomeScreenTest {
    private lateinit var stub: StubServer
    /**
     * override = true lets these definitions replace ones already registered for the same types.
     * The single blocks run only when first resolved, after setUp has assigned stub.
     */
    private val liveModule = module(override = true) {
        single {
            val transmissionMapper = LiveTransmissionMapper()
            // One paged mapper is shared by the home mapper and the repository, so the first page
            // and later pages map the same way.
            val paged = PagedListResponseMapper(MetaResponseMapper(), ListMapper(transmissionMapper))
            LiveRepositoryImpl(ApiClient(stub.url()).createService(GeneralService::class.java),
                LiveHomeMapper(ListMapper(LiveChannelMapper(NullableMapper(transmissionMapper))), paged), paged)
        }
        single { LiveHomeUseCase(get<LiveRepositoryImpl>()) }
        single { SubmitReaction(get<LiveRepositoryImpl>()) }
        viewModel(definition = LiveHomeViewModelDefinition)
    }

    @Before
    fun setUp() {
        // The stub and the key must be in place before the module loads and the activity asks for
        // data.
        stub = StubServer.start(0, "stubs/data")
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        loadKoinModules(liveModule)
    }

    @After
    fun tearDown() {
        unloadKoinModules(liveModule)
        stub.stop()
    }

    @Test
    fun channelsAndPagedTransmissionsThenAChannelOpensItsLive() {
        val activity = Robolectric.buildActivity(LiveHomeActivity::class.java).setup().visible().get()
        val channels = activity.findViewById<RecyclerView>(R.id.live_home_channels)
        val transmissions = activity.findViewById<RecyclerView>(R.id.live_home_transmissions)
        // Data arrives asynchronously, so the checks wait for the first page of 20 transmissions.
        waitFor { (transmissions.adapter?.itemCount ?: 0) >= 20 }
        assertEquals(activity.getString(R.string.live_home_title), activity.title.toString())
        assertEquals(3, channels.adapter!!.itemCount)
        assertEquals(20, transmissions.adapter!!.itemCount)

        // Scrolling far past the end reaches the last row and asks for the next page: 20 + 5 = 25
        // rows once it lands.
        transmissions.scrollBy(0, 100_000)
        waitFor { transmissions.adapter!!.itemCount >= 25 }
        assertEquals(25, transmissions.adapter!!.itemCount)

        channels.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The click's work is posted to the main looper; idling it lets the navigation run before
        // the started intent is read.
        ShadowLooper.idleMainLooper()
        assertEquals(LiveDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
