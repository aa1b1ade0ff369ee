/*
 * Resolves every definition in the five module lists the app loads, from the running Koin context,
 * and fails with one message naming each definition that could not be built. View models that take
 * parameters get them from screenParameters, looked up by the simple name of the definition's
 * primary type. Any other definition is resolved with no parameters. The failure text keeps only
 * the innermost cause of each exception, so a missing dependency deep in a chain is reported
 * directly.
 */
package br.com.velrerix.di

import app.download.filter.DownloadFilter
import app.mobile.client.ui.payment.options.data.PaymentOptionsRepository
import br.com.velrerix.domain.model.download.Download
import app.model.search.SearchEntity
import app.payment.donation.DonationPaymentViewModel
import app.search.list.SearchConfig
import app.search.list.SearchItemListener
import br.com.velrerix.domain.model.dallatix.Dallatix
import br.com.velrerix.domain.model.search.SearchType
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.common.view.error.ErrorView
import br.com.velrerix.presentation.dallatix.fragments.dallatix_list.DallatixListParams
import br.com.velrerix.presentation.dallatix.fragments.dallatix_list.DallatixListType
import br.com.velrerix.presentation.dallatix.fragments.dallatix_series_list.DallatixSeriesListParams
import br.com.velrerix.presentation.dallatix.fragments.dallatix_series_list.DallatixSeriesListType
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFrom
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListType
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import br.com.velrerix.presentation.feeling.pages.success.FeelingSuccessPresentation
import br.com.velrerix.presentation.live.LiveChannelUI
import br.com.velrerix.data.di.mapperModules
import br.com.velrerix.data.di.repositoryModules
import br.com.velrerix.data.network.service.apiModules
import br.com.velrerix.domain.di.useCaseModules
import br.com.velrerix.presentation.di.viewModelModules
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.definition.BeanDefinition
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import kotlin.reflect.KClass

/** Every definition of the modules the app loads resolves, each view model with the parameters its screen passes. */
@RunWith(RobolectricTestRunner::class)
@Suppress("UNCHECKED_CAST")
class KoinModulesTest {
    /**
     * Passed positionally to both DallatixDetailAudioViewModel and PreachSeriesViewModel.
     */
    private val preach = Dallatix(
        7, "Fundamentos da Fé", null, null, null, true, null, null, null, null, null, null, false, 0.0, true, null, null, null,
        null, false
    )
    /**
     * Shared by the four report view models that take a meeting.
     */
    private val meeting = ReportCellMeetingUI(reportId = 3)
    private val channel = LiveChannelUI(1L, "Culto ao vivo", "https://stream.service.example/culto.m3u8", null, null, null, null, null)

    /** What each screen passes to parametersOf, by the view model's name. */
    private val screenParameters: Map<String, Array<Any?>> = mapOf(
        "EventListScreenViewModel" to arrayOf(EventListType.NEXT_EVENTS),
        "PaymentViewModel" to arrayOf(null, DonationPaymentViewModel(PaymentOptionsRepository())),
        "EventDetailViewModel" to arrayOf(9),
        "DallatixListViewModel" to arrayOf(DallatixListParams(DallatixListType.HOME_PREACHES)),
        "DallatixSeriesListViewModel" to arrayOf(DallatixSeriesListParams(DallatixSeriesListType.CATEGORY)),
        "DallatixHomeViewModel" to arrayOf(object : ErrorView { override fun onRetryClick() {} }),
        "DallatixDetailAudioViewModel" to arrayOf(preach),
        "PreachSeriesViewModel" to arrayOf(preach),
        "DallatixDetailViewModel" to arrayOf(7),
        "DallatixSeriesDetailViewModel" to arrayOf(1),
        "DownloadListViewModel" to arrayOf(DownloadListParams(DownloadListType.SIMPLE_LIST, DownloadListFrom.GET)),
        "DownloadDetailViewModel" to arrayOf(5, object : DownloadFilter { override fun accept(download: Download) = true }),
        "FeelingPrayDialogViewModel" to arrayOf(2, FeelingTypePresentation.SAD),
        "FeelingTypeViewModel" to arrayOf(FeelingTypePresentation.HAPPY),
        "FeelingTypeSelectionViewModel" to arrayOf(FeelingTypePresentation.HAPPY),
        "FeelingTestimonyViewModel" to arrayOf(2, FeelingTypePresentation.BLESSED),
        "FeelingSuccessViewModel" to arrayOf(FeelingSuccessPresentation.TESTIMONY),
        "LiveDetailViewModel" to arrayOf(channel),
        "LiveDetailAskForPrayerViewModel" to arrayOf(true),
        "SearchViewModel" to arrayOf(SearchConfig(SearchType.DOWNLOADS, object : SearchItemListener {
            override fun onItemSelected(entity: SearchEntity) {}
        })),
        "ReportCellMeetingViewModel" to arrayOf(1L, "Célula Centro", 0),
        "ReportCellMeetingCancelViewModel" to arrayOf(meeting),
        "ReportCellMeetingRegisterViewModel" to arrayOf(meeting, 3),
        "ReportCellMeetingRegisterAddMemberViewModel" to arrayOf(ReportCellMeetingRegisterMemberStatus.PARTICIPANT, meeting),
        "ReportCellMeetingRegisterSearchMemberViewModel" to arrayOf(ReportCellMeetingRegisterMemberStatus.PARTICIPANT, meeting),
        "MaterialCellDetailViewModel" to arrayOf(null, "/api/v1/cell_material/1/", "Célula Centro"),
    )

    @Test
    fun everyDefinitionResolves() {
        // GlobalContext.get() throws IllegalStateException if no Koin instance has been started.
        val koin = GlobalContext.get()
        // The definitions are read by calling Module's getDefinitions getter reflectively. The
        // cast of its result to a set of BeanDefinition is unchecked, hence the class-wide
        // suppression.
        val definitions = listOf(apiModules, mapperModules, repositoryModules, useCaseModules, viewModelModules)
            .flatMap { module -> Module::class.java.getMethod("getDefinitions").invoke(module) as Set<BeanDefinition<*>> }
        val failures = definitions.mapNotNull { definition ->
            val type: KClass<*> = definition.primaryType
            // Keys are simple names, so a class is matched by its simple name alone, whatever its
            // package.
            val parameters = screenParameters[type.simpleName] ?: emptyArray()
            // The definition's qualifier is passed along, so each named definition of a type is
            // resolved as declared. runCatching turns any throw into a failure entry instead of
            // stopping the loop.
            runCatching { koin.get<Any>(type as KClass<Any>, definition.qualifier, { parametersOf(*parameters) }) }
                .exceptionOrNull()?.let { "${type.simpleName}: ${generateSequence(it) { e -> e.cause }.last()}" }
        }
        // Comparing with the empty string makes the assertion message show every failure line at
        // once.
        assertEquals("", failures.joinToString("\n"))
    }
}
