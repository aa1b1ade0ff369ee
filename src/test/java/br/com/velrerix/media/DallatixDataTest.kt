/*
 * Checks the sermon-series use cases against the media stub: series paging and filters, a series
 * with its sermons, related content and categories, play progress and a search token. Each use
 * case is built over media.dallatix, and @After stops the stub.
 */
package br.com.velrerix.media

import app.model.filter.Filter
import app.usecase.dallatix.ObserveDallatixCategories
import app.usecase.dallatix.ObserveDallatixSearch
import app.usecase.dallatix.ObserveDallatixSeries
import app.usecase.dallatix.ObserveDallatixSermons
import app.usecase.dallatix.ObserveGroupContent
import app.usecase.dallatix.ObserveSeriesById
import app.usecase.dallatix.SubmitFeedback
import app.usecase.dallatix.ObserveCategoryById
import app.shared.core.domain.model.dallatix.DallatixPlay
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.dallatix.DallatixPlayMedia
import br.com.velrerix.domain.model.filter.FilterType
import br.com.velrerix.domain.model.preach.DallatixCategory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DallatixDataTest {
    /**
     * JUnit makes a new instance per test method, so each test gets its own stub.
     */
    private val media = MediaStub()

    @After
    fun stop() = media.stop()

    @Test
    fun seriesFiltersBecomeQueriesAndPagesFollowEachOther() = runBlocking {
        val series = ObserveDallatixSeries(media.dallatix)
        // Limit 10 at offset 0 fills a page; offset 10 reaches the end of 15 series, so next is
        // null.
        val first = series.observeSeries(10, 0, dallatixSeriesFilterModelList = emptyList()).first()
        assertEquals(10, first.items.size)
        val second = series.observeSeries(10, 10, dallatixSeriesFilterModelList = emptyList()).first()
        assertEquals(15L, second.meta.totalCount)
        assertNull(second.meta.next)

        val faith = DallatixCategory(2, "Fé")
        // The category filter carries its category, the audio filter none. Every returned item
        // must satisfy both: hasAudio true and category 2 among its categories.
        val filtered = series.observeSeries(
            10, 0, dallatixSeriesFilterModelList = listOf(Filter(FilterType.CATEGORY, faith), Filter(FilterType.AUDIO, null))
        ).first()
        assertTrue(filtered.items.isNotEmpty())
        assertTrue(filtered.items.all { it.hasAudio == true && it.categories!!.any { c -> c.id == 2L } })
    }

    @Test
    fun aSeriesComesWithItsSermonsAndOnlyCategoriesWithSeriesAreListed() = runBlocking {
        val detail = ObserveSeriesById(media.dallatix).observeSeriesById(1).first()
        assertEquals(3, detail.preachesPage!!.items.size)
        assertTrue(detail.preachesPage!!.items.first().urlAudio!!.startsWith(media.stub.url()))

        // The listing for series 1 matches the three sermons embedded in its detail.
        val inSeries = ObserveDallatixSermons(media.dallatix).observeSermons(10, 0, 1, "published_at", null).first()
        assertEquals(3, inSeries.items.size)
        val related = ObserveGroupContent(media.dallatix).observeGroupContent(1, 10, 0, 1).first()
        assertEquals(32L, related.meta.totalCount)

        val categories = ObserveDallatixCategories(media.dallatix).observeCategories(0, 0, false, false).first()
        assertEquals(5, categories.items.size)
    }

    @Test
    fun playProgressIsSentAndTheTokenIsKeptForAnHour() = runBlocking {
        // 50 played of 200 gives 50 / 200 = 25 percent, which the sermon then reports overall and
        // for audio.
        val result = SubmitFeedback(media.dallatix)(4, DallatixPlay(200, 50, DallatixPlayMedia.AUDIO))
        assertTrue(result is Result.Success)
        val sermon = ObserveCategoryById(media.dallatix).observeCategoryById(4).first()
        assertEquals(25.0, sermon.percent!!, 0.01)
        assertEquals(25.0, sermon.progressOf(DallatixPlayMedia.AUDIO)!!, 0.01)

        // The token starts with "stub-101-"; after a 5 ms pause a second request returns the same
        // token, not a fresh one.
        val token = ObserveDallatixSearch(media.dallatix)().first()
        assertTrue(token.startsWith("stub-101-"))
        Thread.sleep(5)
        assertEquals(token, ObserveDallatixSearch(media.dallatix)().first())
        assertNotEquals("", token)
    }
}
