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
    single<FetchProfile> { FetchProfileDefinition(this, it) }
    single<FetchProfileById> { FetchProfileByIdDefinition(this, it) }
    single<InstitutionalPageMenus> { InstitutionalPageMenus(repository = get()) }
    single<CellListUseCase> { CellListUseCase(repository = get()) }
    single<CellMaterialUseCase> { CellMaterialUseCase(repository = get()) }
    // This shares its parameter names with PreviousCellMaterialUseCase. Both resolve every
    // dependency by type, so the two get the same instances for each argument.
    single<NextCellMaterialUseCase> { NextCellMaterialUseCase(repository = get()) }
    single<PreviousCellMaterialUseCase> { PreviousCellMaterialUseCase(repository = get()) }
    single<ValidateUserUseCase> { ValidateUserUseCase(repository = get()) }
    single<RequestPrayerUseCase> { RequestPrayerUseCase(requestPrayerRepository = get()) }
    single<GetDonationTypes> { GetDonationTypesDefinition(this, it) }
    single<CreateDonation> { CreateDonationDefinition(this, it) }
    single<UpdateDonation> { UpdateDonationDefinition(this, it) }
    single<CancelDonation> { CancelDonationDefinition(this, it) }
    // This holds no dependency: it reads the stored session (AppInfo) each time. Any profile it
    // reports reflects the session's current state at the time it is called, not at the time of
    // injection.
    single<CurrentProfileUseCase> { CurrentProfileUseCaseDefinition(this, it) }
    single<GetContentList> { GetContentListDefinition(this, it) }
    single<GetContentItems> { GetContentItemsDefinition(this, it) }
    single<GetContentPage> { GetContentPageDefinition(this, it) }
    single<LiveHomeUseCase> { LiveHomeUseCaseDefinition(this, it) }
    single<SubmitReaction> { SubmitReactionDefinition(this, it) }
    single<GetLiveReaction> { GetLiveReactionDefinition(this, it) }
    single<SendLiveReactions> { SendLiveReactionsDefinition(this, it) }
    single<GetSubgroupByCodeUseCase> { GetSubgroupByCodeUseCaseDefinition(this, it) }
    // This is built by its Definition object, which names the constructor argument. Adding a
    // constructor parameter with a default value will not fail there, and the default is used
    // silently instead of a Koin-provided instance.
    single<EventByIdUseCase> { EventByIdUseCaseDefinition(this, it) }
    single<CategoryListUseCase> { CategoryListUseCaseDefinition(this, it) }
    single<ListEventUseCase> { ListEventUseCaseDefinition(this, it) }
    single<FileUpload> { FileUploadDefinition(this, it) }
    // EventSource, EventListUseCase and EventTransactionListUseCase each need only the
    // EventRepository. Each get() builds its dependency before the enclosing constructor runs.
    // None of these may ever request one another in a cycle, or resolution recurses without end.
    single<EventSource> { EventSourceDefinition(this, it) }
    single<PostEventUseCase> { PostEventUseCase(repository = get()) }
    // Because EventRepository is a single, this use case shares the same instance with every other
    // consumer of EventRepository. Any state that instance holds is visible to all of them.
    single<EventListUseCase> { EventListUseCase(repository = get()) }
    // This receives the shared EventRepository singleton rather than a fresh copy.
    single<EventTransactionListUseCase> { EventTransactionListUseCase(repository = get()) }
    single<CancelEventUseCase> { CancelEventUseCase(repository = get()) }
    single<EditCellUseCase> { EditCellUseCase(repository = get()) }
    // This is a no-argument singleton, so every class that injects EventHolder sees the same
    // object. Whatever one screen stores in it stays readable by others until it is overwritten or
    // the container is stopped.
    single<EventHolder> { EventHolder() }
    single<GetCellUseCase> { GetCellUseCase(repository = get()) }
    single<AddNewMemberToCellUseCase> { AddNewMemberToCellUseCase(repository = get()) }
    single<GetCellMemberUseCase> { GetCellMemberUseCase(repository = get()) }
    single<CellMemberProfilesUseCase> { CellMemberProfilesUseCase(repository = get()) }
    single<UpdateCellMembersUseCase> { UpdateCellMembersUseCase(repository = get()) }
    single<CellDetailsUseCase> { CellDetailsUseCase(repository = get()) }
    single<RemoveCellMemberUseCase> { RemoveCellMemberUseCase(repository = get()) }
    single<CurrentMonthMeetingsUseCase> { CurrentMonthMeetingsUseCase(repository = get()) }
    single<FilledMeetingsUseCase> { FilledMeetingsUseCase(repository = get()) }
    single<PendingMeetingsUseCase> { PendingMeetingsUseCase(repository = get()) }
    single<FetchNomenclatures> { FetchNomenclatures(repository = get()) }
    single<SaveNomenclatures> { SaveNomenclatures(repository = get()) }
    single<ObserveNomenclatureGroup> { ObserveNomenclatureGroup(repository = get()) }
    single<IsNomenclatureStale> { IsNomenclatureStale(repository = get()) }
    single<UpdateLastSync> { UpdateLastSync(repository = get()) }
    single<FetchNews> { FetchNews(repository = get()) }
    single<NewsCategoriesUseCase> { NewsCategoriesUseCase(repository = get()) }
    single<ObserveNews> { ObserveNews(repository = get()) }
    single<DownloadSearch> { DownloadSearch(repository = get()) }
    single<DownloadByIdObserver> { DownloadByIdObserver(repository = get()) }
    single<DownloadObserver> { DownloadObserver(repository = get()) }
    // The argument is named and is resolved by the type of that constructor parameter, so it
    // stays correct under reordering.
    single<DownloadCategoryObserver> { DownloadCategoryObserver(repository = get()) }
    single<TermsOfUseUseCase> { TermsOfUseUseCase(repository = get()) }
    single<AcceptTermsOfUseUseCase> { AcceptTermsOfUseUseCase(repository = get()) }
    single<ObserveSeriesById> { ObserveSeriesById(repository = get()) }
    single<ObserveDallatixSeries> { ObserveDallatixSeries(repository = get()) }
    single<ObserveCategoryById> { ObserveCategoryById(repository = get()) }
    single<ObserveGroupContent> { ObserveGroupContent(repository = get()) }
    single<ObserveDallatixSermons> { ObserveDallatixSermons(repository = get()) }
    single<SubmitFeedback> { SubmitFeedback(repository = get()) }
    single<ObserveDallatixCategories> { ObserveDallatixCategories(repository = get()) }
    single<SaveFilters> { SaveFilters(repository = get()) }
    single<GetDallatixFilters> { GetDallatixFilters(repository = get()) }
    single<ObserveDallatixSearch> { ObserveDallatixSearch(repository = get()) }
    single<SmallGroupListUseCase> { SmallGroupListUseCase(repository = get()) }
    single<SaveSearchUseCase> { SaveSearchUseCase(searchRepository = get()) }
    single<SearchResultsUseCase> { SearchResultsUseCase(searchRepository = get()) }
    single<SearchHistoryClearer> { SearchHistoryClearer(searchRepository = get()) }
    // This resolves the UserRepository singleton, while ValidateUserUseCase resolves the
    // SubmitRepository; the two do not share one source.
    single<TokenValidationUseCase> { TokenValidationUseCase(repository = get()) }
    // This argument is positional, so Koin resolves it by the type of the constructor parameter
    // in that position. Reordering or retyping the parameters changes what is injected, and no
    // argument name catches the mistake.
    single<ShareUseCase> { ShareUseCase(get()) }
    single<UpdateUserUseCase> { UpdateUserUseCase(userRepository = get()) }
    single<SaveFeeling> { SaveFeeling(feelingRepository = get()) }
    single<GetFeelingCount> { GetFeelingCount(repository = get()) }
    single<ClearFeelings> { ClearFeelings(repository = get()) }
    // This class lives in the presentation package but is registered in this domain module. It is
    // a single, so its context (the Application given to androidContext) is resolved once and
    // kept for the container's lifetime.
    single<FeelingNotificationManager> { FeelingNotificationManager(context = get()) }
    // This scheduler holds the GetFeelingCount obtained through get(). As a single it keeps that
    // reference for as long as the container lives.
    single<CommonNotificationScheduler> { CommonNotificationScheduler(lastFeelingAnsweredCounter = get()) }
    // The only dependency is GetFeelingCount, so this can be resolved without any api, dao or
    // context definition being present.
    single<BlackListNotificationScheduler> { BlackListNotificationScheduler(lastFeelingAnsweredCounter = get()) }
}
