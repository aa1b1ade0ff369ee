/*
 * Robolectric test of the live's accept-Jesus form, hosted in a minimal activity and sending to a
 * stub server. Before the test the stub starts, an API key is stored, and a Koin module overrides
 * the form's view model with one whose repository calls the stub. The test then refuses an invalid
 * e-mail, sends a valid form, and reads back what the stub stored. After that it closes the form,
 * resets it, and checks the error path once the stub answers 500.
 */
package br.com.velrerix.live

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.core.common.infra.util.AppInfo
import app.network.ApiClient
import app.user.usecase.ValidateUserUseCase
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.repository.AcceptJesusRepositoryImpl
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.acceptjesus.actions.AcceptJesusActivityActions
import br.com.velrerix.presentation.live.detail.acceptjesus.LiveDetailAcceptJesusFragment
import br.com.velrerix.presentation.live.detail.acceptjesus.LiveDetailAcceptJesusViewModel
import br.com.velrerix.databinding.LiveDetailAcceptJesusBinding
import androidx.lifecycle.ViewModelProvider
import com.google.gson.JsonParser
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import br.com.velrerix.waitFor
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class AcceptJesusFormTest {
    private lateinit var stub: StubServer

    /**
     * Gives the fragment a container with id base_layout_fragment and records goToHome in closed
     * instead of navigating.
     */
    class HostActivity : AppCompatActivity(), AcceptJesusActivityActions {
        var closed = false
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate so the fragment's AppCompat widgets inflate
            // with it.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(android.widget.FrameLayout(this).apply { id = R.id.base_layout_fragment })
        }

        override fun goToHome() {
            closed = true
        }
    }

    @Before
    fun startStub() {
        stub = StubServer.start(0, "stubs/data")
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        val service = ApiClient(stub.url()).createService(GeneralService::class.java)
        loadKoinModules(module {
            // override = true replaces the app's definition of this view model; get() supplies its
            // second dependency from Koin.
            viewModel(override = true) { LiveDetailAcceptJesusViewModel(ValidateUserUseCase(AcceptJesusRepositoryImpl(service)), get()) }
        })
    }

    @After
    fun stopStub() = stub.stop()

    @Test
    fun theFormRefusesAnInvalidEmailThenSendsAndCloses() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // The transmission path given here comes back later as the stored transmission field.
        val fragment = LiveDetailAcceptJesusFragment.newInstance("/api/v1/transmission/1/")
        // commitNow adds the fragment synchronously, so its view exists when it is bound below.
        activity.supportFragmentManager.beginTransaction().add(R.id.base_layout_fragment, fragment).commitNow()
        val binding = LiveDetailAcceptJesusBinding.bind(fragment.requireView())

        binding.fullNameEditText.setText("Maria Silva")
        binding.emailEditText.setText("maria@")
        binding.cellphoneEditText.setText("11988887777")
        // The birth date is set on the model directly, not through a picker. 631152000000 ms is
        // 631152000 s, which is 1990-01-01T00:00Z, expected back as 1990-01-01.
        ViewModelProvider(fragment).get(LiveDetailAcceptJesusViewModel::class.java).model.birthDateInMillis.value = 631152000000L
        binding.submitButton.performClick()
        ShadowLooper.idleMainLooper()
        // "maria@" has nothing after the @ and is refused, with the e-mail error set on that
        // field.
        assertEquals(activity.getString(R.string.live_detail_accept_jesus_msg_email_invalid), fragment.requireView().findViewById<android.widget.EditText>(R.id.email_edit_text).error?.toString())

        binding.emailEditText.setText("maria@igreja.example")
        binding.submitButton.performClick()
        // The send runs off the main thread over a real socket, so the loop sleeps in real time
        // and idles the main looper until the feedback shows, for up to 10 s.
        val deadline = System.currentTimeMillis() + 10_000
        val feedback = fragment.requireView().findViewById<View>(R.id.live_detail_accept_jesus_feedback)
        while (feedback.visibility != View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(View.VISIBLE, feedback.visibility)
        val request = Request.Builder().url(stub.url() + "api/v1/user_check/").header("Authorization", "ApiKey ana:5f1c9a").build()
        // Reads the stub's stored checks directly with OkHttp; the last object is the one just
        // sent.
        val stored = JsonParser.parseString(OkHttpClient().newCall(request).execute().body!!.string()).asJsonObject
            .getAsJsonArray("objects").last().asJsonObject
        // The 11-digit cellphone is stored with +55 in front.
        assertEquals("Maria Silva|1990-01-01|+5511988887777|/api/v1/transmission/1/",
            listOf("name", "birth_date", "cellphone", "transmission").joinToString("|") { stored.get(it).asString })
        // The secondary feedback action calls the host's goToHome.
        fragment.requireView().findViewById<View>(R.id.live_detail_accept_jesus_feedback_secondary_action).performClick()
        assertEquals(true, activity.closed)
        assertNull(fragment.requireView().findViewById<android.widget.EditText>(R.id.full_name_edit_text).error)
        binding.feedbackButton.performClick()
        // The feedback button resets the form, which clears the birth date.
        assertEquals("", binding.birthDateEditText.text.toString())

        // A refused form shows the error; after trying again, back leaves the screen.
        stub.route("POST", "/api/v1/user_check/") { StubServer.error(500, "fora do ar") }
        binding.fullNameEditText.setText("Maria Silva")
        binding.emailEditText.setText("maria@igreja.example")
        binding.cellphoneEditText.setText("11988887777")
        // The birth date is set again because the reset cleared it.
        ViewModelProvider(fragment).get(LiveDetailAcceptJesusViewModel::class.java).model.birthDateInMillis.value = 631152000000L
        binding.submitButton.performClick()
        waitFor { binding.feedbackText.text == activity.getString(R.string.live_detail_accept_jesus_msg_error) }
        binding.feedbackButton.performClick()
        // Once the retry button is pressed, no back callback stays enabled, so the form no longer
        // intercepts back.
        assertEquals(false, activity.onBackPressedDispatcher.hasEnabledCallbacks())
    }
}
