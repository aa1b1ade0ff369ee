/*
 * Robolectric tests of LiveDetailActivity opened for a YouTube channel. A Koin module points live
 * reactions, sharing and donations at a stub server and records prayer requests in a list. setUp
 * starts the stub, stores an API key and user 101, and loads the module; tearDown unloads the
 * module before stopping the stub. openLive maps a fixed channel through LiveChannelUiMapper and
 * passes it as PARAM_CHANNEL. row lays a RecyclerView out so its children exist to be clicked. The
 * donation test makes card, Pix and billet donations in one activity, then reads what the stub
 * stored.
 */
package br.com.velrerix.live

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.common.infra.util.AppInfo
import app.core.main.presentation.donation.DonationPaymentOptionMapper
import app.core.mapper.ListMapper
import app.data.mapper.live.LiveReactionRequestMapper
import app.data.mapper.live.LiveReactionSummaryMapper
import app.data.mapper.live.LiveReactionSummaryPageMapper
import app.data.mapper.live.LiveTransmissionMapper
import app.data.repository.ReportRepository
import app.domain.model.live.LiveChannel
import app.domain.model.live.LiveTransmission
import app.mapper.donation.DonationRequestMapper
import app.mapper.donation.DonationResponseMapper
import app.mapper.donation.DonationTypeMapper
import app.mapper.share.ShareContentMapper
import app.mapper.share.ShareContentResponseMapper
import app.mobile.core.domain.model.requestprayer.RequestPrayerEntity
import app.network.ApiClient
import app.payment.donation.DonationPaymentViewModel
import app.profile.usecase.CurrentProfileUseCase
import app.repository.CreditCardRepositoryImpl
import app.share.usecase.ShareUseCase
import app.shared.core.base.mapper.NullableMapper
import app.shared.core.domain.facade.LiveDetailDonationRepositoryImpl
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.live.LiveReactionRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.share.ShareRemoteDataSourceImpl
import br.com.velrerix.data.network.service.DonationService
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.network.service.ShareService
import br.com.velrerix.data.repository.DonationRepositoryImpl
import br.com.velrerix.data.repository.LiveReactionRepositoryImpl
import br.com.velrerix.data.repository.ShareRepositoryImpl
import br.com.velrerix.domain.model.live.LiveType
import br.com.velrerix.domain.usecase.requestprayer.RequestPrayerUseCase
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.models.CreditCard
import br.com.velrerix.models.CreditCardFlag
import br.com.velrerix.presentation.di.LiveDetailViewModelDefinition
import br.com.velrerix.presentation.live.detail.LiveDetailActivity
import br.com.velrerix.presentation.live.detail.LiveDetailViewModel.LiveScreen
import br.com.velrerix.presentation.live.detail.askforprayer.LiveDetailAskForPrayerViewModel
import br.com.velrerix.presentation.live.detail.donation.LiveDetailDonationFragment
import br.com.velrerix.presentation.paymentnew.fragments.PaymentFragment
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.paymentnew.model.PaymentStep
import br.com.velrerix.storage.local.creditcard.CreditCardDao
import br.com.velrerix.ui.payment.behavior.donation.DonationPaymentOptionsBehavior
import br.com.velrerix.waitFor
import com.app.core.ui.mapper.live.LiveChannelUiMapper
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX
import live.GetLiveReaction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import payment.CreditCardToEntityMapper
import payment.EntityToCreditCardMapper
import payment.PaymentOptionsMapper
import paymentnew.PaymentDataRequestMapper
import stubserver.DonationStubStore
import stubserver.StubServer

/** The live player's sub-screens: its home shows the channel and plays its video; the prayer request is sent and closing goes home. */
@RunWith(RobolectricTestRunner::class)
class LiveDetailScreensTest {
    private lateinit var stub: StubServer
    /**
     * Prayer requests land here instead of reaching the stub.
     */
    private val prayers = mutableListOf<RequestPrayerEntity>()
    /**
     * override = true lets these definitions replace the app's. Koin runs the single and viewModel
     * lambdas only when they are first resolved, so stub.url() is read after setUp has started the
     * stub.
     */
    private val liveModule = module(override = true) {
        single {
            val service = ApiClient(stub.url()).createService(GeneralService::class.java)
            GetLiveReaction(LiveReactionRepositoryImpl(
                LiveReactionRemoteDataSourceImpl(service),
                LiveReactionSummaryPageMapper(ListMapper(LiveReactionSummaryMapper()), NullableMapper(LiveTransmissionMapper())),
                ListMapper(LiveReactionRequestMapper())
            ))
        }
        single {
            ShareUseCase(ShareRepositoryImpl(ShareRemoteDataSourceImpl(ApiClient(stub.url()).createService(ShareService::class.java)),
                ShareContentResponseMapper(), ShareContentMapper()))
        }
        // The parameters passed to the view model are handed through to the app's own definition.
        viewModel { LiveDetailViewModelDefinition(this, it) }
        // The destructured parameter is the in-live flag that the prayer screen supplies.
        viewModel { (inLive: Boolean) ->
            LiveDetailAskForPrayerViewModel(inLive, RequestPrayerUseCase(object : ReportRepository {
                override suspend fun submitReport(requestPrayerEntity: RequestPrayerEntity) = Result.Success(prayers.add(requestPrayerEntity))
            }))
        }
        viewModel {
            val donations = DonationRepositoryImpl(ApiClient(stub.url()).createService(DonationService::class.java),
                ListMapper(DonationTypeMapper(PaymentOptionsMapper())), DonationRequestMapper(PaymentDataRequestMapper()), DonationResponseMapper())
            // get() resolves the view model's last dependency from Koin.
            PaymentViewModel(null, DonationPaymentViewModel(DonationPaymentOptionsBehavior()),
                CreditCardRepositoryImpl(EntityToCreditCardMapper(), ListMapper(CreditCardToEntityMapper())),
                CurrentProfileUseCase(), LiveDetailDonationRepositoryImpl(donations), DonationPaymentOptionMapper(), get())
        }
    }

    @Before
    fun setUp() {
        stub = StubServer.start(0, "stubs/data")
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        AppInfo.getInstance().setUser(BasicUserPerson().apply { id = 101; resourceUri = "/api/v1/person/101/" })
        loadKoinModules(liveModule)
    }

    @After
    fun tearDown() {
        unloadKoinModules(liveModule)
        stub.stop()
    }

    private fun openLive(): LiveDetailActivity {
        val app = RuntimeEnvironment.getApplication()
        // The channel's YouTube URL carries video id dQw4w9WgXcQ, which the player fragment is
        // checked for.
        val channel = LiveChannelUiMapper(app.resources).map(
            LiveChannel(1, "Culto", "", null, true, null, "https://www.youtube.com/watch?v=dQw4w9WgXcQ",
                LiveTransmission(1, "Culto de celebração", "Louvor e palavra", null, null, true, null, null), null, true,
                LiveType.YOUTUBE, null)
        )
        return Robolectric.buildActivity(
            LiveDetailActivity::class.java, Intent(app, LiveDetailActivity::class.java).putExtra("PARAM_CHANNEL", channel)
        ).setup().visible().get()
    }

    private fun RecyclerView.row(position: Int): View {
        // A RecyclerView creates no children until it is measured and laid out. An exact 1080 px
        // width with unbounded height lays rows out from the top, so getChildAt follows adapter
        // position here.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        layout(0, 0, 1080, measuredHeight)
        return getChildAt(position) ?: throw AssertionError("no row $position")
    }

    @Test
    fun homeShowsTheChannelAndThePrayerRequestIsSentThenClosesHome() {
        val activity = openLive()
        ShadowLooper.idleMainLooper()
        assertEquals("Culto", activity.findViewById<TextView>(R.id.live_home_channel_title).text.toString())
        assertEquals("Louvor e palavra", activity.findViewById<TextView>(R.id.live_home_transmission_description).text.toString())
        val youtube = activity.supportFragmentManager.findFragmentByTag("YoutubeFragment") as YouTubePlayerSupportFragmentX
        assertEquals("dQw4w9WgXcQ", youtube.player?.videoId)
        assertTrue(youtube.player!!.isPlaying)

        // The screen is switched on the activity's view model directly instead of through a
        // button.
        activity.vm.setScreen(LiveScreen.ASK_FOR_PRAYER)
        ShadowLooper.idleMainLooper()
        activity.findViewById<Spinner>(R.id.ask_for_prayer_type).setSelection(4) // after the hint: health
        activity.findViewById<EditText>(R.id.ask_for_prayer_description).setText("Pela minha mãe")
        activity.findViewById<Button>(R.id.ask_for_prayer_send).performClick()
        ShadowLooper.idleMainLooper()
        // The request goes to the in-memory list with the user's resource URI and type health.
        assertEquals(listOf(RequestPrayerEntity("/api/v1/person/101/", "Pela minha mãe", "health")), prayers)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ask_for_prayer_feedback).visibility)

        activity.findViewById<Button>(R.id.ask_for_prayer_close).performClick()
        ShadowLooper.idleMainLooper()
        // Close returns the view model to its home screen, and the channel title is shown again.
        assertTrue(activity.vm.isHomeScreen())
        assertEquals("Culto", activity.findViewById<TextView>(R.id.live_home_channel_title).text.toString())
    }

    @Test
    fun aLiveDonationByCardPixAndBilletEachEndsInItsResult() {
        // Set before the activity opens, so anything that resolves the API base from Koin during
        // the donation flow reaches the stub.
        GlobalContext.get().setProperty("api.base.url", stub.url())
        // A saved Visa card for user 101 gives the card list a second row, which the card round
        // picks.
        CreditCardDao.insertCard(101, CreditCard("ANA SOUZA", "12/30", "4111111111111111", "123", CreditCardFlag.VISA))
        // Each pair is the method to click and the step whose ordinal the flipper must show
        // afterwards.
        val results = listOf(R.id.payment_method_card to PaymentStep.CREDIT_CARD_SUCCESS_PAYMENT,
            R.id.payment_method_pix to PaymentStep.PIX_SUCCESS_PAYMENT, R.id.payment_method_billet to PaymentStep.BILLET_SUCCESS_PAYMENT)
        val live = openLive()
        for ((method, result) in results) {
            live.vm.setScreen(LiveScreen.DONATION)
            ShadowLooper.idleMainLooper()
            // Each round expects exactly one donation fragment with one payment sheet inside it,
            // so a sheet left from an earlier round would make single() throw.
            val sheet = live.supportFragmentManager.fragments.filterIsInstance<LiveDetailDonationFragment>().single()
                .childFragmentManager.fragments.filterIsInstance<PaymentFragment>().single()
            val options = sheet.binding.donationOptions.donationOptionsList
            waitFor { (options.adapter?.itemCount ?: 0) > 0 }
            // The flipper's child index follows PaymentStep's declaration order, so an ordinal
            // names the expected page.
            assertEquals(PaymentStep.LOAD_OPTIONS.ordinal, sheet.binding.stepFlipper.displayedChild)
            // Row 0 is the first donation type, expected to be titled Dízimo.
            options.row(0).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals("Dízimo", sheet.binding.paymentValueTitle.text.toString())
            // Brazilian format with a comma as the decimal separator; the stub later holds the
            // value 50.0.
            sheet.binding.paymentValueInput.setText("50,00")
            sheet.binding.paymentValueConfirm.performClick()
            val core = sheet.binding.paymentCoreFragment
            core.root.findViewById<View>(method).performClick()
            if (method == R.id.payment_method_card) {
                // Monthly recurrence shows up as is_recurrent true on the stored card donation.
                core.paymentRecurrenceMonthly.performClick()
                waitFor { (core.creditCardList.adapter?.itemCount ?: 0) > 1 }
                core.creditCardList.row(1).findViewById<View>(R.id.card_container).performClick()
            } else {
                // Pix and billet take a CPF instead of a card.
                core.paymentCpfInput.setText("529.982.247-25")
            }
            core.paymentConfirmButton.performClick()
            waitFor { sheet.binding.stepFlipper.displayedChild == result.ordinal }
            assertEquals(result.ordinal, sheet.binding.stepFlipper.displayedChild)
            // "Entendi" closes the sheet; the next donation is made in the same live.
            listOf(sheet.binding.paymentCardDone, sheet.binding.paymentPixDone, sheet.binding.paymentBilletDone)[results.indexOf(method to result)].performClick()
            ShadowLooper.idleMainLooper()
            assertTrue(live.vm.isHomeScreen())
        }
        // The last three stored donations are compared, in order, with the three rounds above.
        val donations = DonationStubStore.of(stub).getAsJsonArray("donation").map { it.asJsonObject }.takeLast(3)
        assertEquals(listOf("credit", "pix", "billet"), donations.map { it["method"].asString })
        val card = donations.first()
        // The card donation carries the 50,00 entered and the monthly recurrence chosen in its
        // round.
        assertEquals(listOf("credit", 50.0, true), listOf(card["method"].asString, card["value"].asDouble, card["is_recurrent"].asBoolean))
    }
}
