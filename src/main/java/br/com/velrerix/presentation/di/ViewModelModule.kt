/*
 * Tells Koin how to build each screen's view model whenever a screen asks for one. Most entries
 * hand Koin a prepared definition object. The inline ones call the constructor themselves. They
 * fill dependencies with get() and take the app or context from androidApplication() and
 * androidContext(). Some also take values the caller passes at the request site, unpacked by
 * position from a parameter list. Every entry that uses androidApplication() or androidContext()
 * needs Koin to have been started with an Android context first.
 */
package br.com.velrerix.presentation.di

import app.core.ui.feature.cell.meeting.report.view.CellMeetingViewModel
import app.download.folders.DownloadFolderViewModel
import app.mobile.client.presentation.event.screens.highlighted.HighlightedViewModel
import app.mobile.client.presentation.event.screens.list.EventListScreenViewModel
import app.event.navigation.home.EventHomeViewModel
import app.event.navigation.list.EventListViewModel2
import app.feeling.success.FeelingSuccessViewModel
import app.feeling.typedetail.FeelingTypeViewModel
import app.feeling.typeselection.FeelingTypeSelectionViewModel
import app.home.pro.ui.RadioPlayerViewModel
import com.app.core.ui.preach.screens.series.viewmodel.PreachSeriesViewModel
import br.com.velrerix.presentation.bible.BibleFragmentViewModel
import br.com.velrerix.presentation.cell.management.dashboard.DashboardCellViewModel
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailViewModel
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellViewModel
import br.com.velrerix.presentation.cell.management.report.cancel.ReportCellMeetingCancelViewModel
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingViewModel
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterViewModel
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberViewModel
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberViewModel
import br.com.velrerix.presentation.creditcard.CreditCardViewModel
import br.com.velrerix.presentation.donation.options.DonationOptionsViewModel
import br.com.velrerix.presentation.donation.options.DonationViewModel
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeViewModel
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitViewModel
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListViewModel
import br.com.velrerix.presentation.download.pages.download_detail.DownloadDetailViewModel
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.event.pages.filter.EventListFilterViewModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListViewModel
import br.com.velrerix.presentation.feeling.pages.main.FeelingDialogViewModel
import br.com.velrerix.presentation.feeling.pages.pray.FeelingPrayDialogViewModel
import br.com.velrerix.presentation.feeling.pages.testimony.FeelingTestimonyViewModel
import br.com.velrerix.presentation.home.pro.HomeProViewModel
import br.com.velrerix.presentation.home.starter.HomeStarterViewModel
import br.com.velrerix.presentation.institutionalpage.InstitutionalPageViewModel
import br.com.velrerix.presentation.live.detail.LiveDetailViewModel
import br.com.velrerix.presentation.live.detail.acceptjesus.LiveDetailAcceptJesusViewModel
import br.com.velrerix.presentation.live.detail.askforprayer.LiveDetailAskForPrayerViewModel
import br.com.velrerix.presentation.live.detail.donation.LiveDetailDonationViewModel
import br.com.velrerix.presentation.live.home.LiveHomeViewModel
import br.com.velrerix.presentation.news.detail.NewsDetailViewModel
import br.com.velrerix.presentation.news.list.NewsViewModel
import br.com.velrerix.presentation.paymentnew.fragments.PaymentViewModel
import br.com.velrerix.presentation.dallatix.fragments.dallatix_list.DallatixListViewModel
import br.com.velrerix.presentation.dallatix.fragments.dallatix_series_highlighted_list.DallatixSeriesHighlightedListViewModel
import br.com.velrerix.presentation.dallatix.fragments.dallatix_series_list.DallatixSeriesListViewModel
import br.com.velrerix.presentation.preach.pages.filter.DallatixSeriesFilterViewModel
import br.com.velrerix.presentation.dallatix.pages.dallatix_detail.DallatixDetailViewModel
import br.com.velrerix.presentation.dallatix.pages.dallatix_detail.dallatix_audio.DallatixDetailAudioViewModel
import br.com.velrerix.presentation.dallatix.pages.dallatix_home.DallatixHomeViewModel
import br.com.velrerix.presentation.dallatix.pages.dallatix_series_detail.DallatixSeriesDetailViewModel
import br.com.velrerix.presentation.dallatix.pages.search.DallatixSeriesSearchViewModel
import br.com.velrerix.presentation.search.SearchViewModel
import br.com.velrerix.presentation.termsofuse.TermsOfUseViewModel
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUI
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUIMapper
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import profile.FetchProfile
import br.com.velrerix.presentation.creditcard.mapper.SelectedCardToEntityMapper
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Koin module registering every view model as a factory definition. */
val viewModelModules = module {
    // The arguments are named, so their order here doesn't have to match the constructor. The
    // update manager is created by AppUpdateManagerFactory each time this lambda runs, not
    // resolved from the container.
    viewModel {
        HomeStarterViewModel(
            fetchProfileById = get<FetchProfile>(), fetchNomenclatures = get(), shareUseCase = get(), saveNomenclatures = get(),
            isNomenclatureStale = get(), updateLastSync = get(), updateUserUseCase = get(), observeNomenclatureGroup = get(),
            appUpdateManager = AppUpdateManagerFactory.create(androidContext()), application = androidApplication()
        )
    }
    // A definition object takes the place of an inline lambda. Koin calls it with the resolving
    // scope and the caller's parameters, and the type it returns decides which view model it
    // registers.
    viewModel(definition = HomeProViewModelDefinition)
    // Most view models are built by their Definition objects. Where a line calls the constructor
    // itself, each get() takes its type from the matching constructor parameter, so the number and
    // order of calls follow the constructor. Two parameters of the same type resolve to the same
    // definition unless a qualifier is passed.
    viewModel(definition = LiveHomeViewModelDefinition)
    viewModel(definition = LiveDetailViewModelDefinition)
    viewModel(definition = LiveDetailDonationViewModelFactory)
    viewModel(definition = CreditCardViewModelFactory)
    viewModel(definition = LiveDetailAcceptJesusViewModelFactory)
    viewModel(definition = LiveDetailAskForPrayerViewModelFactory)
    viewModel(definition = InstitutionalPageViewModelFactory)
    // These are positional, unlike the HomeStarter entry above, so the two get() calls and the
    // application must stay in the constructor's order.
    viewModel { DashboardCellViewModel(get(), get(), androidApplication()) }
    // The caller must pass parametersOf(cellId, cellName, category) in exactly that order, because
    // the destructuring reads by position and casts. For example, parametersOf("Cell", 3L, 1)
    // fails at runtime when the first value is cast to Long. The application goes first to the
    // constructor, ahead of the three values.
    viewModel { (cellId: Long, cellName: String, category: Int) -> ReportCellMeetingViewModel(androidApplication(), cellId, cellName, category, get(), get(), get()) }
    // The mapper is built fresh with androidContext() for each view model instead of being looked
    // up in the container.
    viewModel { MaterialCellViewModel(get(), get(), get(), MaterialCellUIMapper(androidContext()), get(), androidApplication()) }
    viewModel { CellMeetingViewModel(get()) }
    // The meeting is read from the caller's first parameter, so requesting this view model without
    // parameters cannot fill it.
    viewModel { (meeting: ReportCellMeetingUI) -> ReportCellMeetingCancelViewModel(androidApplication(), meeting, get()) }
    // The report is nullable, so a caller may pass null first. The meetingId must still come
    // second.
    viewModel { (report: ReportCellMeetingUI?, meetingId: Int) -> ReportCellMeetingRegisterViewModel(report, meetingId, get(), get(), get(), get(), androidApplication()) }
    // The three caller values come before the resolved dependencies in the constructor; ui is
    // nullable and uri and cellName are not.
    viewModel { (ui: MaterialCellUI?, uri: String, cellName: String) -> MaterialCellDetailViewModel(ui, uri, cellName, get(), get(), androidApplication()) }
    // The fourth dependency names its type, SelectedCardToEntityMapper, explicitly in the get
    // call.
    viewModel { DonationViewModel(get(), get(), get(), get<SelectedCardToEntityMapper>(), androidApplication()) }
    viewModel {
        // One bank account per drawable bank_account_1, bank_account_2, ... that the app ships.
        val app = androidApplication()
        // getIdentifier returns 0 when no drawable has that name, and takeWhile stops at the first
        // gap. So with bank_account_1, bank_account_2 and bank_account_4 present the count is 2,
        // and with none present it is 0. The lookup runs again every time this view model is
        // built.
        val accounts = generateSequence(1) { it + 1 }
            .takeWhile { app.resources.getIdentifier("bank_account_$it", "drawable", app.packageName) != 0 }.count()
        // The count goes in as the third argument, after two resolved dependencies and before the
        // application.
        DonationOptionsViewModel(get(), get(), accounts, app)
    }
    // Both caller parameters are nullable, but they still have to be passed in status, meeting
    // order.
    viewModel { (status: ReportCellMeetingRegisterMemberStatus?, meeting: ReportCellMeetingUI?) -> ReportCellMeetingRegisterAddMemberViewModel(androidApplication(), status, meeting, get()) }
    viewModel(definition = ReportCellMeetingRegisterSearchMemberViewModelDefinition)
    viewModel(definition = RadioPlayerViewModelDefinition)
    viewModel(definition = NewsViewModelDefinition)
    // Koin finds these entries by view model type when one is requested, not by their place in the
    // module. So moving a line here does not change which definition serves which screen.
    viewModel(definition = EventHomeViewModelDefinition)
    viewModel(definition = EventListFilterViewModelDefinition)
    viewModel(definition = EventListViewModel2Definition)
    viewModel(definition = EventDetailViewModelDefinition)
    viewModel(definition = HighlightedViewModelDefinition)
    viewModel(definition = EventListScreenViewModelDefinition)
    viewModel(definition = EventCalendarViewModelDefinition)
    viewModel(definition = EventTicketPurchaseViewModelDefinition)
    viewModel(definition = EventTransactionListViewModelDefinition)
    viewModel(definition = PaymentViewModelDefinition)
    // Each of the download screens gets its own definition. What each definition resolves is set
    // in its object, not in this module.
    viewModel(definition = DownloadHomeViewModelDefinition)
    viewModel(definition = DownloadListViewModelDefinition)
    viewModel(definition = DownloadDetailViewModelDefinition)
    // The six arguments follow the constructor's parameter order, so adding or removing a
    // constructor parameter needs a matching get() in its Definition before it compiles.
    viewModel(definition = DownloadFolderViewModelDefinition)
    viewModel(definition = TermsOfUseViewModelDefinition)
    viewModel(definition = DallatixDetailViewModelDefinition)
    viewModel(definition = DallatixSeriesListViewModelDefinition)
    viewModel(definition = DallatixSeriesDetailViewModelDefinition)
    viewModel(definition = DallatixListViewModelDefinition)
    // This is registered by its definition object alone, so its view model type is whatever that
    // object returns.
    viewModel(definition = DallatixSeriesViewModelDefinition)
    viewModel(definition = DallatixDetailAudioViewModelDefinition)
    viewModel(definition = DallatixHomeViewModelDefinition)
    // Objects named with Factory are passed through the same definition parameter as the
    // Definition objects above. So they have the same function shape, and the suffix changes
    // nothing in how Koin uses them.
    viewModel(definition = DallatixSeriesHighlightedListViewModelFactory)
    viewModel(definition = DallatixSeriesSearchViewModelFactory)
    viewModel(definition = DallatixSeriesFilterViewModelFactory)
    viewModel(definition = SearchViewModelFactory)
    viewModel(definition = DownloadLimitViewModelFactory)
    viewModel(definition = NewsDetailViewModelFactory)
    viewModel(definition = BibleFragmentViewModelFactory)
    // The feeling screens close the module, and each is registered by its own factory object like
    // the entries above.
    viewModel(definition = FeelingDialogViewModelFactory)
    viewModel(definition = FeelingPrayDialogViewModelFactory)
    viewModel(definition = FeelingTestimonyViewModelFactory)
    viewModel(definition = FeelingTypeSelectionViewModelFactory)
    viewModel(definition = FeelingTypeViewModelFactory)
    viewModel(definition = FeelingSuccessViewModelFactory)
}
