/*
 * Checks where the splash screen goes once its timer runs, depending on the user and the
 * pending-term flag stored in AppInfo. Each test sets that state before building the activity.
 * splashAfterItsTimer then checks that the logo is drawn and nothing has started yet, and advances
 * the main looper's clock.
 */
package br.com.velrerix

import android.widget.ImageView
import app.core.common.infra.util.AppInfo
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.activities.SplashActivity
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.user.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    private fun splashAfterItsTimer(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNotNull(splash.findViewById<ImageView>(R.id.splash_img_logo).drawable)
        assertNull(shadowOf(splash).nextStartedActivity)
        // Moves the main looper's clock on three seconds and runs the delayed posts due in that
        // time; a longer timer would leave nextStartedActivity null.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        return splash
    }

    @Test
    fun withNoStoredUserTheSplashGoesToSignIn() {
        val splash = splashAfterItsTimer()

        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun withAStoredUserTheSplashAsksForTheHome() {
        AppInfo.getInstance().setUser(BasicUserPerson().apply { id = 101; fullName = "Ana Souza" })

        val splash = splashAfterItsTimer()

        // With a stored user the home is started, but the splash is expected to stay unfinished.
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertFalse(splash.isFinishing)
    }

    @Test
    fun aPendingTermKeepsTheSplash() {
        AppInfo.getInstance().setUser(BasicUserPerson().apply { id = 101; fullName = "Ana Souza" })
        AppInfo.getInstance().putBoolean("IS_THERE_A_PENDING_TERM", true)

        val splash = splashAfterItsTimer()

        // A pending term keeps the splash from starting anything at all.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
    }
}
