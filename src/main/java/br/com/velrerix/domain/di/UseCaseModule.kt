package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.cell.AddNewMemberToCellUseCase
import app.cell.usecase.CellDetailsUseCase
import app.cell.usecase.CellListUseCase
import app.cell.usecase.CellMaterialUseCase
import app.cell.usecase.CellMemberProfilesUseCase
import app.cell.usecase.CurrentMonthMeetingsUseCase
import app.cell.usecase.EditCellUseCase
import app.cell.usecase.FilledMeetingsUseCase
import app.cell.usecase.GetCellMemberUseCase
import app.cell.usecase.GetCellUseCase
import app.cell.usecase.NextCellMaterialUseCase
import app.cell.usecase.PendingMeetingsUseCase
import app.cell.usecase.PreviousCellMaterialUseCase
import app.cell.usecase.RemoveCellMemberUseCase
import app.cell.usecase.UpdateCellMembersUseCase
import app.usecase.content.GetContentItems
import app.usecase.content.GetContentList
import app.usecase.content.GetContentPage
import donation.CancelDonation
import donation.CreateDonation
import donation.GetDonationTypes
import donation.UpdateDonation
import download.DownloadByIdObserver
import download.DownloadCategoryObserver
import download.DownloadObserver
import download.DownloadSearch
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import event.CancelEventUseCase
import event.CategoryListUseCase
import event.EventByIdUseCase
import event.EventHolder
import event.EventListUseCase
import event.EventSource
import event.EventTransactionListUseCase
import event.FileUpload
import event.PostEventUseCase
import feeling.ClearFeelings
import feeling.GetFeelingCount
import feeling.SaveFeeling
import live.GetLiveReaction
import live.LiveHomeUseCase
import live.SendLiveReactions
import live.SubmitReaction
import menu.InstitutionalPageMenus
import news2.FetchNews
import news2.NewsCategoriesUseCase
import news2.ObserveNews
import nomenclature2.FetchNomenclatures
import nomenclature2.IsNomenclatureStale
import nomenclature2.ObserveNomenclatureGroup
import nomenclature2.SaveNomenclatures
import nomenclature2.UpdateLastSync
import app.usecase.dallatix.GetDallatixFilters
import app.usecase.dallatix.ObserveCategoryById
import app.usecase.dallatix.ObserveGroupContent
import app.usecase.dallatix.ObserveDallatixCategories
import app.usecase.dallatix.ObserveDallatixSearch
import app.usecase.dallatix.ObserveDallatixSeries
import app.usecase.dallatix.ObserveDallatixSermons
import app.usecase.dallatix.ObserveSeriesById
import app.usecase.dallatix.SaveFilters
import app.usecase.dallatix.SubmitFeedback
import profile.FetchProfile
import profile.FetchProfileById
import br.com.velrerix.domain.usecase.requestprayer.RequestPrayerUseCase
import app.search.usecase.SaveSearchUseCase
import app.search.usecase.SearchHistoryClearer
import app.search.usecase.SearchResultsUseCase
import app.profile.usecase.CurrentProfileUseCase
import app.profile.usecase.TokenValidationUseCase
import app.share.usecase.ShareUseCase
import app.smallgroup.usecase.SmallGroupListUseCase
import br.com.velrerix.domain.usecase.subgroup.GetSubgroupByCodeUseCase
import app.termsofuse.usecase.AcceptTermsOfUseUseCase
import app.termsofuse.usecase.TermsOfUseUseCase
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import app.user.usecase.ValidateUserUseCase
import br.com.velrerix.presentation.feeling.notification.FeelingNotificationManager
import app.feeling.notification.BlackListNotificationScheduler
import app.feeling.notification.CommonNotificationScheduler
import org.koin.dsl.module

/**
 * Each single is built lazily on its first lookup and then reused for the life of the Koin
 * container. Declaration order here therefore does not matter: a definition may get() a type
 * declared further down or in another module. A type with no definition fails only when it is
 * first resolved, not at startup.
 */
val useCaseModules = module {
    single<FetchProfile> { FetchProfile(api = get(), dispatcherProvider = get()) }
    single<FetchProfileById> { FetchProfileById(api = get(), dispatcherProvider = get()) }
    single<InstitutionalPageMenus> { InstitutionalPageMenus(api = get(), cacheStore = get(), strategy = get(), dispatcherProvider = get()) }
    single<CellListUseCase> { CellListUseCase(cellApi = get(), cellDao = get(), strategy = get(), dispatcherProvider = get()) }
    single<CellMaterialUseCase> { CellMaterialUseCase(cellMaterialApi = get(), cellMaterialDao = get(), strategy = get(), monthsStrategy = get(), dispatcherProvider = get()) }
    // This shares its parameter names with PreviousCellMaterialUseCase. Both resolve every
    // dependency by type, so the two get the same instances for each argument.
    single<NextCellMaterialUseCase> { NextCellMaterialUseCase(json = get(), monthsLocalDataSource = get(), localDataSource = get(), apiUseCase = get(), dispatcherProvider = get()) }
    single<PreviousCellMaterialUseCase> { PreviousCellMaterialUseCase(json = get(), monthsLocalDataSource = get(), localDataSource = get(), apiUseCase = get(), dispatcherProvider = get()) }
    single<ValidateUserUseCase> { ValidateUserUseCase(api = get(), contextAware = get(), preferencesProvider = get()) }
    single<RequestPrayerUseCase> { RequestPrayerUseCase(requestPrayerApi = get(), weekDayProvider = get(), dispatcherProvider = get()) }
    single<GetDonationTypes> { GetDonationTypes(api = get(), dao = get(), tracking = get(), dispatchers = get()) }
    single<CreateDonation> { CreateDonation(api = get(), dao = get(), tracking = get(), dispatchers = get()) }
    single<UpdateDonation> { UpdateDonation(api = get(), tracking = get(), dispatchers = get(), donationDao = get()) }
    single<CancelDonation> { CancelDonation(api = get(), tracking = get(), dispatchers = get()) }
    // This holds the session manager singleton. Any profile it reports reflects the session
    // manager's current state at the time it is called, not at the time of injection.
    single<CurrentProfileUseCase> { CurrentProfileUseCase(sessionManager = get()) }
    single<GetContentList> { GetContentList(repository = get(), dispatcherProvider = get()) }
    single<GetContentItems> { GetContentItems(repository = get(), dispatcherProvider = get()) }
    single<GetContentPage> { GetContentPage(repository = get(), dispatcherProvider = get()) }
    single<LiveHomeUseCase> { LiveHomeUseCase(api = get(), cacheStore = get(), strategy = get(), dispatcherProvider = get()) }
    single<SubmitReaction> { SubmitReaction(repository = get(), dispatcherProvider = get()) }
    single<GetLiveReaction> { GetLiveReaction(repository = get(), dispatcherProvider = get()) }
    single<SendLiveReactions> { SendLiveReactions(repository = get()) }
    single<GetSubgroupByCodeUseCase> { GetSubgroupByCodeUseCase(dataSource = get(), strategy = get(), dispatcherProvider = get()) }
    // This is a long all-named argument list. Adding a constructor parameter with a default value
    // will not fail here, and the default is used silently instead of a Koin-provided instance.
    single<EventByIdUseCase> { EventByIdUseCase(eventRemoteDataSource = get(), localEventDataSource = get(), strategy = get(), sessionManager = get(), dispatcherProvider = get(), mapper = get(), cacheStore = get(), adapter = get()) }
    single<CategoryListUseCase> { CategoryListUseCase(serializer = get(), cacheStore = get(), strategy = get(), remoteDataSource = get(), localDataSource = get(), dispatcherProvider = get()) }
    single<ListEventUseCase> { ListEventUseCase(eventRemoteDataSource = get(), eventLocalDataSource = get(), localCategoryDataSource = get(), dispatcherProvider = get(), cacheStore = get(), sessionManager = get(), mapper = get(), adapter = get(), strategy = get()) }
    single<FileUpload> { FileUpload(sessionManager = get(), fileApi = get()) }
    // EventSource needs FileUpload, EventListUseCase needs EventSource, and
    // EventTransactionListUseCase needs EventListUseCase. Each get() builds its dependency before
    // the enclosing constructor runs. None of these may ever request a type further down this
    // chain, or resolution recurses without end.
    single<EventSource> { EventSource(eventRemoteDataSource = get(), localCategoryDataSource = get(), localEventDataSource = get(), strategy = get(), dispatcherProvider = get(), cacheStore = get(), sessionManager = get(), fileUpload = get(), mapper = get(), adapter = get()) }
    single<PostEventUseCase> { PostEventUseCase(appTracking = get(), dataSource = get(), dispatcherProvider = get()) }
    // Because EventSource is a single, this use case shares the same instance with every other
    // consumer of EventSource. Any state that instance holds is visible to all of them.
    single<EventListUseCase> { EventListUseCase(cacheStore = get(), sessionManager = get(), eventSource = get(), adapter = get()) }
    // This receives the shared EventListUseCase singleton rather than a fresh copy.
    single<EventTransactionListUseCase> { EventTransactionListUseCase(eventRemoteDataSource = get(), eventLocalDataSource = get(), localTimelineDataSource = get(), eventListUseCase = get(), dispatcher = get(), strategy = get()) }
    single<CancelEventUseCase> { CancelEventUseCase(appTracking = get(), dataSource = get(), dispatcherProvider = get()) }
    single<EditCellUseCase> { EditCellUseCase(serializer = get(), cellApi = get(), cellDao = get(), dispatcherProvider = get()) }
    // This is a no-argument singleton, so every class that injects EventHolder sees the same
    // object. Whatever one screen stores in it stays readable by others until it is overwritten or
    // the container is stopped.
    single<EventHolder> { EventHolder() }
    single<GetCellUseCase> { GetCellUseCase(dataSource = get(), strategy = get(), dispatcherProvider = get()) }
    single<AddNewMemberToCellUseCase> { AddNewMemberToCellUseCase(serializer = get(), memberDataSource = get(), eventDispatcher = get(), dispatcherProvider = get()) }
    single<GetCellMemberUseCase> { GetCellMemberUseCase(dataSource = get(), strategy = get(), dispatcherProvider = get()) }
    single<CellMemberProfilesUseCase> { CellMemberProfilesUseCase(dataSource = get(), strategy = get(), dispatcherProvider = get()) }
    single<UpdateCellMembersUseCase> { UpdateCellMembersUseCase(memberDao = get(), dispatcherProvider = get()) }
    single<CellDetailsUseCase> { CellDetailsUseCase(dataSource = get(), strategy = get(), dispatcherProvider = get()) }
    single<RemoveCellMemberUseCase> { RemoveCellMemberUseCase(dataSource = get(), dispatcherProvider = get()) }
    single<CurrentMonthMeetingsUseCase> { CurrentMonthMeetingsUseCase(api = get(), strategy = get(), dispatcherProvider = get()) }
    single<FilledMeetingsUseCase> { FilledMeetingsUseCase(api = get(), strategy = get(), dispatcherProvider = get()) }
    single<PendingMeetingsUseCase> { PendingMeetingsUseCase(api = get(), strategy = get(), dispatcherProvider = get()) }
    single<FetchNomenclatures> { FetchNomenclatures(nomenclatureApi = get()) }
    single<SaveNomenclatures> { SaveNomenclatures(nomenclatureDao = get(), assetsParser = get(), strategy = get(), dispatcherProvider = get()) }
    single<ObserveNomenclatureGroup> { ObserveNomenclatureGroup(nomenclatureDao = get()) }
    single<IsNomenclatureStale> { IsNomenclatureStale(nomenclatureDao = get()) }
    single<UpdateLastSync> { UpdateLastSync(nomenclatureDao = get()) }
    single<FetchNews> { FetchNews(strategy = get(), newsApi = get(), remoteMapper = get(), newsDao = get()) }
    single<NewsCategoriesUseCase> { NewsCategoriesUseCase(strategy = get(), newsCategoryApi = get(), newsCategoryDao = get()) }
    single<ObserveNews> { ObserveNews(newsDao = get(), favoriteNewsDao = get(), downloadDao = get()) }
    single<DownloadSearch> { DownloadSearch(downloadDao = get(), downloadApi = get(), dispatcherProvider = get()) }
    single<DownloadByIdObserver> { DownloadByIdObserver(downloadDao = get()) }
    single<DownloadObserver> { DownloadObserver(downloadDao = get()) }
    // The first argument is positional and is resolved by the type of the first constructor
    // parameter. The other two are named and stay correct under reordering.
    single<DownloadCategoryObserver> { DownloadCategoryObserver(get(), dispatcherProvider = get(), strategy = get()) }
    single<TermsOfUseUseCase> { TermsOfUseUseCase(termsOfUseApi = get(), termsOfUseDao = get(), strategy = get(), context = get(), json = get(), iconMapper = get(), dispatcherProvider = get()) }
    single<AcceptTermsOfUseUseCase> { AcceptTermsOfUseUseCase(termsOfUseApi = get(), context = get(), termsOfUseDao = get(), dispatcherProvider = get()) }
    single<ObserveSeriesById> { ObserveSeriesById(dallatixDao = get()) }
    single<ObserveDallatixSeries> { ObserveDallatixSeries(dallatixDao = get()) }
    single<ObserveCategoryById> { ObserveCategoryById(dallatixDao = get()) }
    single<ObserveGroupContent> { ObserveGroupContent(dallatixDao = get()) }
    single<ObserveDallatixSermons> { ObserveDallatixSermons(dallatixDao = get()) }
    single<SubmitFeedback> { SubmitFeedback(dallatixApi = get(), dispatcherProvider = get()) }
    single<ObserveDallatixCategories> { ObserveDallatixCategories(dallatixDao = get()) }
    single<SaveFilters> { SaveFilters(observeDallatixFiltersDataSource = get(), saveFiltersDataSource = get()) }
    single<GetDallatixFilters> { GetDallatixFilters(observeDallatixFiltersDataSource = get()) }
    single<ObserveDallatixSearch> { ObserveDallatixSearch(dataSource = get()) }
    single<SmallGroupListUseCase> { SmallGroupListUseCase(api = get(), strategy = get(), dispatcherProvider = get()) }
    single<SaveSearchUseCase> { SaveSearchUseCase(searchHistoryApi = get(), searchHistoryDao = get(), dispatcherProvider = get()) }
    single<SearchResultsUseCase> { SearchResultsUseCase(searchApi = get(), dispatcherProvider = get()) }
    single<SearchHistoryClearer> { SearchHistoryClearer(searchHistoryApi = get(), searchHistoryDao = get(), dispatcherProvider = get()) }
    // This resolves the same preferencesProvider singleton as ValidateUserUseCase, so both read
    // and write one shared preferences source.
    single<TokenValidationUseCase> { TokenValidationUseCase(contextAware = get(), preferencesProvider = get()) }
    // These arguments are positional, so Koin resolves each one by the type of the constructor
    // parameter in that position. Reordering or retyping those parameters changes what is
    // injected, and no argument name catches the mistake.
    single<ShareUseCase> { ShareUseCase(get(), get(), get(), get()) }
    single<UpdateUserUseCase> { UpdateUserUseCase(userApi = get()) }
    single<SaveFeeling> { SaveFeeling(feelingDao = get(), sessionManager = get(), timeProvider = get(), dispatcherProvider = get()) }
    single<GetFeelingCount> { GetFeelingCount(feelingDao = get(), dispatcherProvider = get()) }
    single<ClearFeelings> { ClearFeelings(feelingDao = get(), dispatcherProvider = get()) }
    // This class lives in the presentation package but is registered in this domain module. It is
    // a single, so its dependencies are resolved once and kept for the container's lifetime.
    single<FeelingNotificationManager> { FeelingNotificationManager(feelingDao = get(), preferencesProvider = get(), schedulerProvider = get(), dispatcherProvider = get()) }
    // This scheduler holds a context obtained through get(). As a single it keeps that reference
    // for as long as the container lives.
    single<CommonNotificationScheduler> { CommonNotificationScheduler(commonNotificationApi = get(), commonNotificationDao = get(), commonNotificationVersionControl = get(), context = get(), commonNotificationAlarmManager = get(), dispatcherProvider = get()) }
    // The only dependency is the dispatcher provider, so this can be resolved without any api, dao
    // or context definition being present.
    single<BlackListNotificationScheduler> { BlackListNotificationScheduler(dispatcherProvider = get()) }
}
