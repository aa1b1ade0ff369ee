/*
 * Checks the donation unlock flow for a blocked person. The person with id 101 is signed in and
 * added to the stub's blocked list, an UnlockUserUseCase is run, and its states are fed by hand to
 * the collector that the donations fragment uses. The unlock helper asserts the dialog sequence
 * and returns the fragment, so each test can read the final dialog's title and the blocked list
 * afterwards.
 */
package br.com.velrerix.donation

import android.widget.TextView
import app.core.common.base.state.RequestState
import app.core.common.base.user.usecase.UnlockUserUseCase
import app.core.common.infra.util.AppInfo
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.donation.options.DonationsActivity
import br.com.velrerix.presentation.donation.options.DonationsFragment
import br.com.velrerix.presentation.donation.options.DonationsFragmentBindSendDonationCollector
import br.com.velrerix.presentation.donation.options.DonationsFragmentSetupUnlockUserComponent1
import br.com.velrerix.presentation.donation.options.DonationsFragmentSetupUnlockUserComponent2
import com.google.gson.Gson
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import stubserver.DonationStubStore
import stubserver.StubServer

/** A person blocked from donating unlocks with a captcha token; the donations screen's dialogs follow the request. */
@RunWith(RobolectricTestRunner::class)
class BlockedUserUnlockTest {
    private lateinit var stub: StubServer
    /**
     * This is a getter, so each read goes back to the stub store and sees any changes the requests
     * made.
     */
    private val blocked get() = DonationStubStore.of(stub).getAsJsonObject("donation_settings").getAsJsonArray("blocked_people")

    @Before
    fun signInBlocked() {
        stub = StubServer.start(0, "stubs/data")
        // Koin's api.base.url property is pointed at the stub server before the tests resolve
        // anything from Koin.
        GlobalContext.get().setProperty("api.base.url", stub.url())
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        AppInfo.getInstance().setUser(Gson().fromJson(
            """{"id": 101, "full_name": "Ana Souza", "email": "ana@igreja.example", "resource_uri": "/api/v1/person/101/"}""",
            BasicUserPerson::class.java))
        // 101 matches the id of the signed-in person, which makes that person blocked.
        blocked.add(JsonPrimitive(101))
    }

    @After
    fun stopStub() = stub.stop()

    private fun unlock(run: (UnlockUserUseCase) -> Unit): DonationsFragment = runBlocking {
        val activity = Robolectric.buildActivity(DonationsActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<DonationsFragment>().single()
        val collector = DonationsFragmentBindSendDonationCollector(fragment)
        // The first argument is resolved from Koin, and the use case works on Dispatchers.IO
        // rather than on the test thread.
        val useCase = UnlockUserUseCase(GlobalContext.get().get(), CoroutineScope(Dispatchers.IO))
        run(useCase)
        // The state read right after run must be non-null, and emitting it has to open the
        // processing dialog.
        collector.emit(useCase.state.value!!)
        val processing = fragment.dialog!!
        assertTrue(processing.isShowing)
        // first suspends until a non-null state other than RequestState.Empty appears, which is
        // why the helper runs in runBlocking. Emitting that state must close the processing dialog
        // and open a new one.
        collector.emit(useCase.state.filterNotNull().first { it !is RequestState.Empty })
        assertFalse(processing.isShowing)
        assertTrue(fragment.dialog!!.isShowing)
        fragment
    }

    /**
     * Reads the title of whichever dialog the fragment holds at the time of the call, which after
     * unlock is the result dialog.
     */
    private fun DonationsFragment.title() = dialog!!.findViewById<TextView>(R.id.dialog_title).text.toString()

    @Test
    fun theCaptchaTokenLiftsTheBlock() {
        val fragment = unlock { DonationsFragmentSetupUnlockUserComponent1(it).invoke("recaptcha:ok") }
        assertEquals("Conta desbloqueada", fragment.title())
        assertEquals(0, blocked.size())
    }

    @Test
    fun noTokenIsRefusedAndThePersonStaysBlocked() {
        val fragment = unlock { DonationsFragmentSetupUnlockUserComponent2(it).invoke(null) }
        assertEquals("Não foi possível desbloquear", fragment.title())
        assertEquals(1, blocked.size())
    }
}
