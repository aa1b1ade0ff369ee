/*
 * Drives LoginActivity under Robolectric against a stub server that the Koin "api.base.url"
 * property points to. signIn fills the email and password fields, clicks the button, then polls
 * until the progress bar hides or ten seconds pass. One test checks the stored user, authorization
 * and group preferences, the restart at the splash screen and the later profile picture. The other
 * checks that a wrong password stores no user and shows the error text.
 */
package br.com.velrerix

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.core.common.infra.util.AppInfo
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.user.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var stub: StubServer

    @Before
    fun startStub() {
        stub = StubServer.start(0, "stubs/data")
        // The base URL property is set before any activity is built, so the screens created in
        // these tests use the stub.
        org.koin.core.context.GlobalContext.get().setProperty("api.base.url", stub.url())
    }

    @After
    fun stopStub() = stub.stop()

    /**
     * Returns the activity whether the loading ended or the deadline ran out, so a timeout
     * surfaces only in the caller's assertions.
     */
    private fun signIn(email: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.login_edt_email).setText(email)
        activity.findViewById<EditText>(R.id.login_edt_password).setText(password)
        activity.findViewById<Button>(R.id.login_btn_sign_in).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        // The loop exits as soon as the progress bar is no longer VISIBLE, or when ten seconds
        // have passed since the click.
        while (activity.findViewById<View>(R.id.login_pgb_loading).visibility == View.VISIBLE &&
            System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            // Robolectric's main looper only runs posted work when idled, so results posted back
            // to the UI thread are handled here between sleeps.
            ShadowLooper.idleMainLooper()
        }
        return activity
    }

    @Test
    fun signInStoresThePersonAndRestartsAtTheLauncher() {
        val activity = signIn("ana@igreja.example", "ana12345")

        val user = AppInfo.getInstance().getUser()!!
        assertEquals("Ana Souza", user.fullName)
        // The authorization value stored on sign-in is expected to match the key the stub hands
        // out.
        assertEquals("ApiKey ana:5f1c9a", AppInfo.getInstance().getPreference("PREFERENCES_AUTHORIZATION_KEY"))
        assertEquals("1", AppInfo.getInstance().getPreference("PREFERENCES_TERTIARY_GROUP_ID"))
        // nextStartedActivity removes the intent it returns, so it can only be read once in this
        // test.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("br.com.velrerix.activities.SplashActivity", next.component!!.className)
        assertTrue(activity.isFinishing)

        // The home then shows the person's picture, as the server gives it.
        val picture = Robolectric.buildActivity(HomeActivity::class.java).setup().get().findViewById<ImageView>(R.id.home_img_profile)
        // Layer 1 of the TransitionDrawable holds the image once loaded; the safe casts give null,
        // not an exception, while the drawable is still something else.
        waitFor { (picture.drawable as? TransitionDrawable)?.getDrawable(1) is BitmapDrawable }
        // The condition is asserted again after the wait, so the test fails here if it never held.
        assertTrue((picture.drawable as? TransitionDrawable)?.getDrawable(1) is BitmapDrawable)
    }

    @Test
    fun aWrongPasswordKeepsTheScreenAndStoresNothing() {
        val activity = signIn("ana@igreja.example", "wrong")

        // A failed sign-in must not leave a user in AppInfo.
        assertNull(AppInfo.getInstance().getUser())
        assertEquals(activity.getString(R.string.login_msg_error),
            activity.findViewById<TextView>(R.id.login_txt_error).text.toString())
    }
}
