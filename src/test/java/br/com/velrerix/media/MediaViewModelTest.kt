/*
 * Builds each screen's view model directly on MediaStub's repositories and checks its live data
 * and flows. The cases are the feeling dialog's selection rules and prayer follow-up, saving
 * series filters, paging a related sermon list, and the download limit sheet. await waits on live
 * data values, and the runBlocking tests read flows with first. The stub is stopped after each
 * test, and the limit test swaps it for another one first.
 */
package br.com.velrerix.media

import br.com.velrerix.await
import androidx.lifecycle.LiveData
import app.common.core.domain.model.feeling.Feeling
import app.feeling.mapper.FeelingTypeToStringMapper
import app.usecase.dallatix.GetDallatixFilters
import app.usecase.dallatix.ObserveDallatixCategories
import app.usecase.dallatix.ObserveDallatixSeries
import app.usecase.dallatix.ObserveDallatixSermons
import app.usecase.dallatix.ObserveGroupContent
import app.usecase.dallatix.SaveFilters
import br.com.velrerix.domain.model.dallatix.Dallatix
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.filter.FilterType
import br.com.velrerix.presentation.dallatix.fragments.dallatix_list.DallatixListParams
import br.com.velrerix.presentation.dallatix.fragments.dallatix_list.DallatixListType
import br.com.velrerix.presentation.dallatix.fragments.dallatix_list.DallatixListViewModel
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitViewModel
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import br.com.velrerix.presentation.feeling.pages.main.FeelingDialogViewModel
import br.com.velrerix.presentation.feeling.pages.pray.FeelingPrayDialogViewModel
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.preach.pages.filter.DallatixSeriesFilterViewModel
import download.DownloadObserver
import feeling.SaveFeeling
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MediaViewModelTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private var media = MediaStub()

    @After
    fun stop() = media.stop()

    /** Waits (running the main looper) until the live data holds a value that passes [done]. */
    @Test
    fun theFeelingDialogSendsOneFeelingAndThePrayerFollowsIt() {
        // With nothing selected, sending fails at once with NoFeelingSelected, read straight from
        // value without waiting.
        val dialog = FeelingDialogViewModel(app, SaveFeeling(media.feelings), FeelingTypeToStringMapper())
        dialog.sendSelectedFeeling()
        assertTrue((dialog.result.value as Resource.Error).info is FeelingDialogViewModel.NoFeelingSelected)
        // Selecting both SAD and HAPPY gives TwoOrMoreFeelingsSelected. Deselecting HAPPY then
        // leaves exactly one selected.
        dialog.selectables.filter { it.type in setOf(FeelingTypePresentation.SAD, FeelingTypePresentation.HAPPY) }.forEach { it.select() }
        dialog.sendSelectedFeeling()
        assertTrue((dialog.result.value as Resource.Error).info is FeelingDialogViewModel.TwoOrMoreFeelingsSelected)

        dialog.selectables.first { it.type == FeelingTypePresentation.HAPPY }.deselect()
        dialog.sendSelectedFeeling()
        // A success carries a pair: the chosen presentation type and the saved feeling. A sad
        // feeling is saved with type prayer_request.
        val (type, feeling) = dialog.result.await { it.status == Status.SUCCESS }.data as Pair<*, *>
        assertEquals(FeelingTypePresentation.SAD, type)
        assertEquals("prayer_request", (feeling as Feeling).type)

        // The prayer view model is given the saved id, so the follow-up updates that same feeling.
        val pray = FeelingPrayDialogViewModel(feeling.id!!, FeelingTypePresentation.SAD, FeelingTypeToStringMapper(), SaveFeeling(media.feelings))
        // typeTextState exists for SAD, and the text set here is what sendFeelingWithBrideTor
        // sends.
        pray.typeTextState!!.text.value = "Ore pela minha saúde"
        pray.sendFeelingWithBrideTor()
        val prayed = pray.result.await { it.status == Status.SUCCESS }.data!!.second
        assertEquals("Ore pela minha saúde", prayed.brideTor!!.description)
    }

    @Test
    fun seriesFiltersAreSavedAndNarrowTheSeries() = runBlocking {
        val filters = DallatixSeriesFilterViewModel(
            ObserveDallatixCategories(media.dallatix), GetDallatixFilters(media.dallatix), SaveFilters(media.dallatix)
        )
        // Waits for the categories and the saved filters to load before selecting anything.
        filters.state.await { it.status == Status.SUCCESS }
        filters.audioTextVideoFilters.first { it.getFilter().type == FilterType.AUDIO }.select()
        filters.saveSelectedFilters()
        // A fresh use case on the same repository reads back only the audio filter.
        val saved = GetDallatixFilters(media.dallatix).getFilters()
        assertEquals(listOf(FilterType.AUDIO), saved.map { it.type })

        // Limit 30 and offset 0 with the saved filter: the stub returns 10 series, and each of
        // them has audio.
        val series = ObserveDallatixSeries(media.dallatix).observeSeries(30, 0, dallatixSeriesFilterModelList = saved).first()
        assertEquals(10, series.items.size)
        assertTrue(series.items.all { it.hasAudio == true })

        filters.clearFilters()
        assertTrue(GetDallatixFilters(media.dallatix).getFilters().isEmpty())
    }

    @Test
    fun aRelatedSermonListLoadsOnStartAndPagesOn() {
        // A related list for sermon 1 inside series 1.
        val list = DallatixListViewModel(
            DallatixListParams(DallatixListType.RELATED_LIST_INSIDE_SERIES, dallatixId = 1, dallatixSeriesId = 1),
            ObserveGroupContent(media.dallatix), ObserveDallatixSermons(media.dallatix), app
        )
        val first = list.preachesLiveData.await { it != null }!!
        assertEquals(10, first.items.size)
        // Related sermons come from the other series, so none of them carries this series' title.
        assertTrue(first.items.none { it.title!!.startsWith("Fundamentos da Fé") })
        list.loadNextPage()
        // Waits until the offset reaches 10, the size of the first page. The stub reports 32 items
        // in total.
        val second = list.paginationState.await { it.offset == 10L }
        assertEquals(32L, second.totalCount)
        // Not every first-page id remains in the list's value after the second page loads.
        assertFalse(list.preachesLiveData.value!!.items.map(Dallatix::id).containsAll(first.items.map(Dallatix::id)))
    }

    @Test
    fun theLimitSheetOffersThePlanAndIsRefusedPastItsLimit() = runBlocking {
        // The limit case needs a person with a single plan, so the default stub is stopped and a
        // new one starts with another key.
        media.stop()
        media = MediaStub("ApiKey joao:7d2e4b")
        val count = DownloadObserver(media.downloads)
        // Three calls with the same arguments use up the plan, and the fourth comes back marked as
        // limited.
        repeat(3) { count.observeDownload(6, true).first() }
        val limited = count.observeDownload(6, true).first()
        assertTrue(limited.isSubscriptionLimited)

        val sheet = DownloadLimitViewModel(count)
        sheet.loadDownload(limited)
        assertEquals(false, sheet.multiplePlans.value)
        // Plan 1 allows 3 downloads, the same number already made.
        sheet.selectPlan(1)
        assertEquals(3L, sheet.selectedPlan.value!!.downloads)
        sheet.countDownload()
        // Counting one more is refused with the stub's message, and the state's data does not
        // become a Download.
        val refused = sheet.uiState.await { it.status == Status.ERROR }
        assertEquals("Limite de downloads do plano atingido", refused.error!!.message)
        assertTrue(sheet.uiState.value!!.data !is Download)
    }
}
