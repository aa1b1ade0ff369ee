/*
 * Checks that the application starts with no user in AppInfo, that a user set there reads back,
 * and that VelreRixApp.logout clears it.
 */
package br.com.velrerix

import org.robolectric.RuntimeEnvironment
import app.core.common.infra.util.AppInfo
import br.com.velrerix.models.BasicUserPerson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun applicationOpensTheSessionAndLogoutEndsIt() {
        val app = RuntimeEnvironment.getApplication() as VelreRixApp
        assertNull(AppInfo.getInstance().getUser())

        AppInfo.getInstance().setUser(BasicUserPerson().apply { id = 7; fullName = "Ana" })
        assertEquals("Ana", AppInfo.getInstance().getUser()!!.fullName)

        VelreRixApp.logout()
        assertNull(AppInfo.getInstance().getUser())
        // The application is its own applicationContext.
        assertEquals(app, app.applicationContext)
    }
}
