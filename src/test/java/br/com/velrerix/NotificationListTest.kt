/*
 * Drives NotificationListActivity under Robolectric against a stub server, with a user id and
 * authorization key stored in AppInfo beforehand. The test pages from 20 to 26 notifications,
 * opens the first one in a dialog and checks that the stub marks it read. It then reads all and
 * checks the stub's was_read flags and the confirmation message on screen.
 */
package br.com.velrerix

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.core.common.infra.util.AppInfo
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.notification.NotificationListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class NotificationListTest {
    private lateinit var stub: StubServer

    @Before
    fun signIn() {
        stub = StubServer.start(0, "stubs/data")
        GlobalContext.get().setProperty("api.base.url", stub.url())
        // The user only needs an id here; the authorization preference is set next, before the
        // activity is built.
        AppInfo.getInstance().setUser(BasicUserPerson().apply { id = 101 })
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
    }

    @After
    fun stopStub() = stub.stop()

    @Test
    fun pagesOpensAndMarksReadThenReadsAll() {
        val activity = Robolectric.buildActivity(NotificationListActivity::class.java).setup().visible().get()
        val list = activity.mRcvNotifications.recyclerView
        waitFor { activity.adapter.itemCount >= 20 }
        assertEquals(20, activity.adapter.itemCount)

        list.scrollBy(0, 100_000)
        // Scrolling to the end loads the second page, bringing the list to all 26 notifications.
        waitFor { activity.adapter.itemCount >= 26 }
        assertEquals(26, activity.adapter.itemCount)

        // After scrolling back to the top and idling the looper, row 0 has a view holder that can
        // be clicked.
        list.scrollToPosition(0)
        ShadowLooper.idleMainLooper()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Opening a notification shows a dialog titled with that notification's title.
        assertEquals("Aviso 1", (dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle))!!.text.toString())
        // Marking as read is asynchronous, so the stub's stored flag is polled rather than read
        // once.
        waitFor { stub.storeObject("notification", 1)["was_read"].asBoolean }
        assertTrue(stub.storeObject("notification", 1)["was_read"].asBoolean)

        activity.readAllNotifications2()
        waitFor { (1..26).all { stub.storeObject("notification", it.toLong())["was_read"].asBoolean } }
        assertTrue((1..26).all { stub.storeObject("notification", it.toLong())["was_read"].asBoolean })
        // Notification 27 is in the stub's store but not among the 26 listed, and stays unread.
        assertEquals(false, stub.storeObject("notification", 27)["was_read"].asBoolean)
        // The server answers in plain text, and the screen says all were read.
        val done = activity.getString(R.string.notification_msg_update_read)
        // The message is looked for among the texts under the window's decor view.
        waitFor { done in texts(activity.window.decorView) }
        assertTrue(done in texts(activity.window.decorView))
    }
}
