package br.com.velrerix.analytics.event

import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsEventTest {

    @Test
    fun sendLogsTheParametersUnderTheEventName() {
        val context = RuntimeEnvironment.getApplication()
        AnalyticsEvent().apply {
            putString("screen_name", "event_detail")
            putParam("content_id", 12)
        }.send(context, FirebaseAnalytics.Event.SCREEN_VIEW)

        val logged = FirebaseAnalytics.getInstance(context).loggedEvents.last()
        assertEquals("screen_view", logged.name)
        assertEquals("event_detail", logged.params.getString("screen_name"))
        assertEquals(12, logged.params.getInt("content_id"))
    }
}
