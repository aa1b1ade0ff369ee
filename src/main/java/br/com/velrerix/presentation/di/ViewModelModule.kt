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
import app.core.ui.feature.preach.pages.series.main.PreachSeriesViewModel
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
import br.com.velrerix.presentation.dallatix.pages.filter.DallatixSeriesFilterViewModel
import br.com.velrerix.presentation.dallatix.pages.dallatix_detail.DallatixDetailViewModel
import br.com.velrerix.presentation.dallatix.pages.dallatix_detail.dallatix_audio.DallatixDetailAudioViewModel
import br.com.velrerix.presentation.dallatix.pages.dallatix_home.DallatixHomeViewModel
import br.com.velrerix.presentation.dallatix.pages.dallatix_series_detail.DallatixSeriesDetailViewModel
import br.com.velrerix.presentation.dallatix.pages.search.DallatixSeriesSearchViewModel
import br.com.velrerix.presentation.search.SearchViewModel
import br.com.velrerix.presentation.termsofuse.TermsOfUseViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** Koin module registering every view model as a factory definition. */
val viewModelModules = module {
    // The order of these definitions has no meaning. Koin resolves each get() only when that view
    // model is first requested. A dependency bound in another loaded module therefore works, but a
    // missing binding fails only when the screen asks for it, not when this module loads.
    viewModel { HomeStarterViewModel(get()) }
    // The viewModel definition builds a new instance for each owner that requests one. The Android
    // ViewModelStore then keeps it across configuration changes, so constructor work runs once per
    // owner rather than on every recreation.
    viewModel { HomeProViewModel(get()) }
    // Each get() takes its type from the matching constructor parameter, so the number and order
    // of calls follow the constructor. Two parameters of the same type resolve to the same
    // definition unless a qualifier is passed.
    viewModel { LiveHomeViewModel(get(), get()) }
    viewModel { LiveDetailViewModel(get()) }
    viewModel { LiveDetailDonationViewModel(get()) }
    viewModel { CreditCardViewModel(get()) }
    viewModel { LiveDetailAcceptJesusViewModel(get()) }
    viewModel { LiveDetailAskForPrayerViewModel(get()) }
    viewModel { InstitutionalPageViewModel(get()) }
    viewModel { DashboardCellViewModel(get()) }
    viewModel { ReportCellMeetingViewModel(get(), get()) }
    viewModel { MaterialCellViewModel(get()) }
    viewModel { CellMeetingViewModel(get()) }
    viewModel { ReportCellMeetingCancelViewModel(get()) }
    viewModel { ReportCellMeetingRegisterViewModel(get()) }
    viewModel { MaterialCellDetailViewModel(get()) }
    viewModel { DonationViewModel(get()) }
    viewModel { DonationOptionsViewModel(get()) }
    viewModel { ReportCellMeetingRegisterAddMemberViewModel(get()) }
    viewModel { ReportCellMeetingRegisterSearchMemberViewModel(get()) }
    viewModel { RadioPlayerViewModel(get()) }
    viewModel { NewsViewModel(get()) }
    viewModel { EventHomeViewModel(get(), get()) }
    viewModel { EventListFilterViewModel(get()) }
    // All five arguments are looked up by type each time an owner creates this view model.
    // Changing a constructor parameter type changes which binding is looked up, without any edit
    // here.
    viewModel { EventListViewModel2(get(), get(), get(), get(), get()) }
    viewModel { EventDetailViewModel(get(), get()) }
    viewModel { HighlightedViewModel(get()) }
    // Seven dependencies are resolved on each creation. If any one is unbound in the loaded
    // modules, this view model fails to build and the screen cannot open.
    viewModel { EventListScreenViewModel(get(), get(), get(), get(), get(), get(), get()) }
    viewModel { EventCalendarViewModel(get()) }
    viewModel { EventTicketPurchaseViewModel(get(), get(), get(), get()) }
    viewModel { EventTransactionListViewModel(get()) }
    viewModel { PaymentViewModel(get()) }
    viewModel { DownloadHomeViewModel(get()) }
    viewModel { DownloadListViewModel(get()) }
    viewModel { DownloadDetailViewModel(get(), get(), get(), get(), get()) }
    // The six arguments follow the constructor's parameter order, so adding or removing a
    // constructor parameter needs a matching get() here before it compiles.
    viewModel { DownloadFolderViewModel(get(), get(), get(), get(), get(), get()) }
    viewModel { TermsOfUseViewModel(get()) }
    viewModel { DallatixDetailViewModel(get(), get()) }
    viewModel { DallatixSeriesListViewModel(get(), get()) }
    viewModel { DallatixSeriesDetailViewModel(get(), get()) }
    viewModel { DallatixListViewModel(get(), get()) }
    viewModel { PreachSeriesViewModel(get(), get()) }
    viewModel { DallatixDetailAudioViewModel(get(), get()) }
    viewModel { DallatixHomeViewModel(get(), get()) }
    viewModel { DallatixSeriesHighlightedListViewModel(get(), get()) }
    viewModel { DallatixSeriesSearchViewModel(get(), get()) }
    viewModel { DallatixSeriesFilterViewModel(get()) }
    viewModel { SearchViewModel(get()) }
    viewModel { DownloadLimitViewModel(get()) }
    viewModel { NewsDetailViewModel(get(), get()) }
    viewModel { BibleFragmentViewModel(get(), get(), get()) }
    // This takes no constructor arguments, so creating it never touches the Koin graph and cannot
    // fail on a missing binding.
    viewModel { FeelingDialogViewModel() }
    viewModel { FeelingPrayDialogViewModel(get()) }
    viewModel { FeelingTestimonyViewModel(get(), get()) }
    viewModel { FeelingTypeSelectionViewModel(get()) }
    viewModel { FeelingTypeViewModel(get()) }
    // This also has no dependencies, so it resolves even when none of the other bindings are
    // loaded.
    viewModel { FeelingSuccessViewModel() }
}
