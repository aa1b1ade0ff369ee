/*
 * Checks the feeling repository against the stub server. A feeling saved without an id comes back
 * with a type chosen from its name. Saving again with that id and a prayer request or a testimony
 * keeps the id and carries the follow-up text. The counter is read around the clears and the first
 * save, so the order of these calls sets the expected numbers.
 */
package br.com.velrerix.media

import app.common.core.domain.model.feeling.Feeling
import app.core.common.domain.model.prayerrequest.PrayerRequest
import app.module.core.domain.model.feeling.Testimony
import feeling.ClearFeelings
import feeling.GetFeelingCount
import feeling.SaveFeeling
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeelingDataTest {
    /**
     * One stub server and repository set for each test instance, since JUnit builds a new instance
     * for every test; stop releases its server after the test.
     */
    private val media = MediaStub()

    @After
    fun stop() = media.stop()

    @Test
    fun aNewFeelingGetsItsGroupAndItsFollowUpIsSentOn() = runBlocking {
        val save = SaveFeeling(media.feelings)
        // Two clears followed by a count of 2, then a count of 0 after the first save, pin how the
        // counter store answers each call, so reordering these calls changes the expected values.
        ClearFeelings(media.feelings).clear()
        ClearFeelings(media.feelings).clear()
        assertEquals(2, GetFeelingCount(media.feelings).getCount())

        // With a null id the feeling is new, and its type is picked from the name: sad gives
        // prayer_request and happy gives testimony.
        val sad = save.save(Feeling(null, "sad", null, null, null, null)).first()
        assertEquals("prayer_request", sad.type)
        assertEquals(0, GetFeelingCount(media.feelings).getCount())
        val happy = save.save(Feeling(null, "happy", null, null, null, null)).first()
        assertEquals("testimony", happy.type)

        // Passing the earlier id with a prayer request updates that same feeling. The id comes
        // back unchanged, the type stays prayer_request, and the request's description and type
        // are returned under brideTor.
        val prayed = save.save(Feeling(sad.id, "sad", null, null, null, PrayerRequest("Ore por minha família", "other"))).first()
        assertEquals(sad.id, prayed.id)
        assertEquals("Ore por minha família", prayed.brideTor!!.description)
        assertEquals("other", prayed.brideTor!!.requestType)
        assertEquals("prayer_request", prayed.type)
        val told = save.save(Feeling(happy.id, "happy", null, null, Testimony(null, "Deus curou minha mãe"), null)).first()
        assertEquals("Deus curou minha mãe", told.testimony?.description)
    }
}
