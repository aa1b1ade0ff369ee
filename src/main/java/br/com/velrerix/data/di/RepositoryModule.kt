/*
 * Registers one Koin module that tells the container how to build each repository the app asks
 * for, by interface type. Each definition wires a concrete implementation to its remote or local
 * data source and to a tree of mappers. Most of those pieces are created inline with constructors,
 * so they belong to that one repository. Services, some mappers, the EventApi source and the two
 * LiveDetailDonationRepositoryImpl arguments are fetched with get(), so they must be declared in a
 * module loaded alongside this one. Every definition here is a single, so Koin builds it on first
 * request and then reuses that instance.
 */
package br.com.velrerix.data.di

import app.data.repository.ChurchRepository
import app.data.repository.DonationRepository
import app.data.repository.DownloadRepository
import app.data.repository.EventRepository
import app.data.repository.InstitutionalMenuRepository
import app.data.repository.LessonRepository
import app.data.repository.LiveRepository
import app.data.repository.MemberRepository
import app.data.repository.NewsRepository
import app.data.repository.NomenclatureRepository
import app.data.repository.DallatixRepository
import app.data.repository.ProfileRepository
import app.data.repository.ReportRepository
import app.data.repository.SearchRepository
import app.data.repository.SmallGroupRepository
import app.data.repository.SubgroupRepository
import app.data.repository.SubmitRepository
import app.data.repository.TermsOfUseRepository
import app.data.repository.TicketRepository
import app.data.repository.UserRepository
import app.shared.core.data.local.mapper.NomenclatureEntityToTableMapper
import app.shared.core.data.local.mapper.NomenclatureTableToEntityMapper
import app.shared.core.data.local.mapper.SearchTableToEntityMapper
import app.shared.core.data.local.mapper.SearchToTableMapper
import app.core.mapper.ListMapper
import app.shared.core.base.mapper.NullableListMapper
import app.shared.core.base.mapper.NullableMapper
import app.mapper.paged.MetaResponseMapper
import app.mapper.paged.PagedListResponseMapper
import app.mapper.cell.CellMaterialFileMapper
import app.mapper.cell.CellMaterialMapper
import app.mapper.cell.CellMeetingCanceledMapper
import app.mapper.cell.CellMeetingMaterialFileMapper
import app.mapper.cell.CellMeetingReportedMapper
import app.mapper.cell.CellMeetingMapper
import app.mapper.cell.CellMemberMapper
import app.mapper.cell.CellMembershipPhotoMapper
import app.mapper.cell.CellMembershipMapper
import app.mapper.cell.CellMapper
import app.mapper.cell.SearchMemberCellMembershipMapper
import app.mapper.donation.DonationRequestMapper
import app.mapper.donation.DonationResponseMapper
import app.mapper.donation.DonationTypeMapper
import app.mapper.download.DownloadMapper
import app.mapper.download.DownloadFolderContentMapper
import app.mapper.download.DownloadFolderMapper
import app.mapper.download.DownloadCategoryMapper
import app.event.mapper.EventAttractionMapper
import app.event.mapper.EventCategoryMapper
import app.event.mapper.EventImageMapper
import app.event.mapper.EventResponseMapper
import app.event.mapper.EventScheduleMapper
import app.event.mapper.EventTicketBuyerInfoMapper
import app.event.mapper.EventTicketEventLocationMapper
import app.event.mapper.EventTicketEventMapper
import app.event.mapper.EventTicketInfoFieldFileMapper
import app.event.mapper.EventTicketInfoFieldFileRequestMapper
import app.event.mapper.EventTicketInfoFieldQuestionChoiceMapper
import app.event.mapper.EventTicketInfoFieldQuestionMapper
import app.event.mapper.EventTicketInfoFieldMapper
import app.event.mapper.EventTicketMapper
import app.event.mapper.EventTicketTransactionMapper
import app.event.mapper.EventTicketTypeMapper
import app.event.mapper.EventTicketUserMapper
import app.event.mapper.EventTransactionRequestResponseMapper
import app.event.mapper.EventTransactionMapper
import app.event.mapper.EventTransactionTicketAdditionalInfoMapper
import app.event.mapper.EventTransactionTicketRequestMapper
import app.event.mapper.EventTransactionRequestMapper
import app.mapper.feeling.FeelingResponseMapper
import app.mapper.feeling.FeelingRequestMapper
import app.data.mapper.home.HomeBannerMapper
import app.data.mapper.home.HomeLiveMapper
import app.data.mapper.home.HomeNewsMapper
import app.data.mapper.home.HomeNotificationMapper
import app.data.mapper.home.HomeRadioMapper
import app.data.mapper.home.HomeMapper
import app.data.mapper.live.LiveHomeMapper
import app.data.mapper.live.LiveChannelMapper
import app.data.mapper.live.LiveReactionSummaryPageMapper
import app.data.mapper.live.LiveReactionSummaryMapper
import app.data.mapper.live.LiveReactionRequestMapper
import app.data.mapper.live.LiveTransmissionMapper
import news.NewsCategoryMapper
import news.NewsIdentityMapper
import nomenclature.NomenclatureResponseMapper
import nomenclature.SubNomenclatureResponseMapper
import payment.CreditCardToEntityMapper
import payment.EntityToCreditCardMapper
import payment.PaymentOptionsMapper
import paymentnew.PaymentDataRequestMapper
import paymentnew.PaymentOptionResponseMapper
import dallatix.DallatixCategoryMapper
import dallatix.DallatixPlayRequestMapper
import dallatix.DallatixResponseMapper
import dallatix.DallatixSeriesResponseMapper
import app.mapper.requestprayer.RequestPrayerMapper
import app.mapper.share.ShareContentResponseMapper
import app.mapper.share.ShareContentMapper
import app.mapper.smallgroup.SmallGroupMapper
import app.mapper.subgroup.SubgroupMapper
import app.network.feeling.FeelingCounterStoreImpl
import app.network.nomenclature.NomenclatureUpdateTimeStoreImpl
import app.network.dallatix.FilterStoreImpl
import app.search.SearchHistoryRepositoryImpl
import app.session.SoundcloudTokenPrefs
import app.repository.CreditCardRepositoryImpl
import app.repository.SearchRepositoryImpl
import network.event.EventApi
import br.com.velrerix.data.data_sources.EventRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.cell.CellMeetingRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.cell.CellRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.download.DownloadRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.feeling.FeelingRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.live.LiveReactionRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.nomenclature.NomenclatureRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.news.NewsRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.dallatix.DallatixRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.share.ShareRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.smallgroup.SmallGroupRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.termsofuse.TermsOfUseDataSourceImpl
import br.com.velrerix.data.data_sources.user.UserRemoteDataSourceImpl
import br.com.velrerix.data.network.service.CellService
import br.com.velrerix.data.network.service.DonationService
import br.com.velrerix.data.network.service.DownloadService
import br.com.velrerix.data.network.service.EventService
import br.com.velrerix.data.network.service.FeelingService
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.network.service.NewsService
import br.com.velrerix.data.network.service.NomenclatureService
import br.com.velrerix.data.network.service.DallatixService
import br.com.velrerix.data.network.service.ShareService
import br.com.velrerix.data.network.service.SmallGroupService
import br.com.velrerix.data.network.service.SubgroupService
import br.com.velrerix.data.network.service.TermsOfUseService
import br.com.velrerix.data.network.service.UserService
import br.com.velrerix.data.repository.AcceptJesusRepositoryImpl
import br.com.velrerix.data.repository.CellManagementRepositoryImpl
import br.com.velrerix.data.repository.DonationRepositoryImpl
import br.com.velrerix.data.repository.DownloadRepositoryImpl
import br.com.velrerix.data.repository.EventRepositoryImpl
import br.com.velrerix.data.repository.FeelingRepositoryImpl
import br.com.velrerix.data.repository.HomeRepositoryImpl
import br.com.velrerix.data.repository.InstitutionalPageRepositoryImpl
import br.com.velrerix.data.repository.LiveReactionRepositoryImpl
import br.com.velrerix.data.repository.LiveRepositoryImpl
import br.com.velrerix.data.repository.NewsRepositoryImpl
import br.com.velrerix.data.repository.NomenclatureRepositoryImpl
import br.com.velrerix.data.repository.DallatixRepositoryImpl
import br.com.velrerix.data.repository.RequestPrayerRepositoryImpl
import br.com.velrerix.data.repository.ShareRepositoryImpl
import br.com.velrerix.data.repository.SmallGroupRepositoryImpl
import br.com.velrerix.data.repository.SubgroupRepositoryImpl
import br.com.velrerix.data.repository.TermsOfUseRepositoryImpl
import br.com.velrerix.data.repository.UserRepositoryImpl
import br.com.velrerix.data.room.database.NomenclatureRoomDatabase
import br.com.velrerix.data.room.database.SearchRoomDatabase
import br.com.velrerix.domain.repository.CellManagementRepository
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.bind
import org.koin.dsl.module
import app.common.core.domain.facade.CreditCardRepository
import app.shared.core.domain.facade.LiveDetailDonationRepository
import app.shared.core.domain.facade.LiveDetailDonationRepositoryImpl

/**
 * The module block only records definitions. The lambdas inside run when Koin first resolves each
 * type, so a missing service or mapper, or a missing Android context, shows up as a resolution
 * error at the first request for the repository that needs it, not when the module is loaded.
 */
val repositoryModules =
    module {

        // A request for LessonRepository returns this HomeRepositoryImpl. It needs GeneralService
        // and DallatixResponseMapper to be declared in another loaded module; otherwise the first
        // get<LessonRepository>() throws and nothing is cached.
        single<LessonRepository> {
            // The mapper tree is built with plain constructors, so these instances belong to this
            // repository alone. DallatixResponseMapper is the exception: it is resolved from the
            // container, so it comes from the same definition the dallatix repository resolves
            // below.
            HomeRepositoryImpl(
                generalService = get<GeneralService>(),
                homeMapper =
                    HomeMapper(
                        homeNotificationMapper = HomeNotificationMapper(),
                        homeBannersMapper = NullableListMapper(HomeBannerMapper()),
                        homeLivesMapper = NullableListMapper(HomeLiveMapper()),
                        homeNewsMapper = NullableListMapper(HomeNewsMapper()),
                        dallatixResponseToEntityMapper = NullableMapper(get<DallatixResponseMapper>()),
                        dallatixResponseToEntityListMapper = NullableListMapper(get<DallatixResponseMapper>()),
                        homeRadiosMapper = NullableListMapper(HomeRadioMapper()),
                    ),
            )
        }

        // InstitutionalMenuRepository is served by InstitutionalPageRepositoryImpl, which takes
        // only GeneralService, so no mapper tree is built for it here.
        single<InstitutionalMenuRepository> { InstitutionalPageRepositoryImpl(get<GeneralService>()) }

        // Both remote data sources below are built over CellService resolved from the container,
        // so they share whatever single instance that definition provides. The repository also
        // gets two CellMapper trees: one for a single cell and one wrapped in ListMapper.
        single<CellManagementRepository> {
            // Several trees here are repeated as separate instances. CellMapper with its member
            // list mapper appears twice, CellMeetingMapper with its file and member mappers
            // appears twice, and CellMaterialMapper with its file mapper appears twice, once alone
            // and once inside a paged mapper. Keep each pair identical, or a cell, meeting or
            // material would map differently depending on whether it arrives alone or in a list or
            // page.
            CellManagementRepositoryImpl(
                cellRemoteDataSource = CellRemoteDataSourceImpl(get<CellService>()),
                cellMeetingRemoteDataSource = CellMeetingRemoteDataSourceImpl(get<CellService>()),
                cellResponseToEntityMapper = CellMapper(NullableListMapper(CellMemberMapper())),
                cellResponseListToEntityMapper = ListMapper(CellMapper(NullableListMapper(CellMemberMapper()))),
                cellMeetingResponseToEntityMapper = CellMeetingMapper(CellMeetingMaterialFileMapper(), ListMapper(CellMemberMapper())),
                cellMeetingPagedListResponseToEntityMapper =
                    PagedListResponseMapper(
                        MetaResponseMapper(),
                        NullableListMapper(
                            CellMeetingMapper(CellMeetingMaterialFileMapper(), ListMapper(CellMemberMapper())),
                        ),
                    ),
                cellMaterialResponseToEntityMapper = CellMaterialMapper(CellMaterialFileMapper()),
                cellMaterialPagedListResponseToEntityMapper =
                    PagedListResponseMapper(
                        MetaResponseMapper(),
                        NullableListMapper(CellMaterialMapper(CellMaterialFileMapper())),
                    ),
                cellMeetingReportedEntityToRequestMapper = CellMeetingReportedMapper(),
                cellMeetingCanceledEntityToRequestMapper = CellMeetingCanceledMapper(),
                cellMembershipToCellMembershipRequestMapper = CellMembershipMapper(CellMembershipPhotoMapper()),
                searchMemberCellMembershipPagedListResponseToEntity =
                    PagedListResponseMapper(
                        MetaResponseMapper(),
                        NullableListMapper(SearchMemberCellMembershipMapper()),
                    ),
            )
        }

        // SubmitRepository is served by AcceptJesusRepositoryImpl over GeneralService alone, with
        // no mapper supplied from here.
        single<SubmitRepository> { AcceptJesusRepositoryImpl(get<GeneralService>()) }

        // ReportRepository is served by RequestPrayerRepositoryImpl. Its arguments are positional,
        // so the service must stay first and the mapper second to match the constructor.
        single<ReportRepository> {
            RequestPrayerRepositoryImpl(
                get<GeneralService>(),
                RequestPrayerMapper(),
            )
        }
        // The arguments are positional: service, list mapper for donation types, request mapper,
        // response mapper. Reordering them breaks compilation only where the types differ.
        // PaymentDataRequestMapper here is its own instance, separate from the one the event
        // transaction request mapper gets below.
        single<DonationRepository> {
            DonationRepositoryImpl(
                get<DonationService>(),
                ListMapper(
                    DonationTypeMapper(
                        paymentOptionsMapper = PaymentOptionsMapper(),
                    ),
                ),
                DonationRequestMapper(PaymentDataRequestMapper()),
                DonationResponseMapper(),
            )
        }

        // bind adds CreditCardRepository as a second lookup type for this same single. A request
        // for MemberRepository and a request for CreditCardRepository both return one
        // CreditCardRepositoryImpl, so any state it keeps is shared between both kinds of caller.
        // It is built from two mappers only and takes nothing from the container.
        single<MemberRepository> {
            CreditCardRepositoryImpl(EntityToCreditCardMapper(), NullableListMapper(CreditCardToEntityMapper()))
        } bind CreditCardRepository::class

        // Both get() calls take their types from the constructor's parameter types, so what they
        // resolve depends on LiveDetailDonationRepositoryImpl's signature, and both must be
        // declared elsewhere in the container.
        single<LiveDetailDonationRepository> { LiveDetailDonationRepositoryImpl(get(), get()) }

        // A third, nullable LiveTransmissionMapper sits inside LiveChannelMapper for each
        // channel's transmission. It should map a transmission the same way as the two paged
        // copies, or a transmission reached through a channel will differ from one listed
        // directly.
        single<LiveRepository> {
            // mapperPagedTransmissions and transmissionsMapper inside LiveHomeMapper have the same
            // shape but are separate instances. Keep them alike so transmissions map the same way
            // through either one.
            LiveRepositoryImpl(
                generalService = get<GeneralService>(),
                mapperLiveHome =
                    LiveHomeMapper(
                        channelsMapper =
                            NullableListMapper(
                                LiveChannelMapper(
                                    NullableMapper(LiveTransmissionMapper()),
                                ),
                            ),
                        transmissionsMapper =
                            PagedListResponseMapper(
                                MetaResponseMapper(),
                                NullableListMapper(LiveTransmissionMapper()),
                            ),
                    ),
                mapperPagedTransmissions = PagedListResponseMapper(MetaResponseMapper(), NullableListMapper(LiveTransmissionMapper())),
            )
        }

        // ChurchRepository is served by LiveReactionRepositoryImpl. Its LiveTransmissionMapper is
        // a separate instance from those in the live repository above, so a change to how
        // transmissions map must be made in both definitions.
        single<ChurchRepository> {
            // The request list mapper is pulled into a local only for readability. It is used
            // once, as the third positional argument.
            val liveReactionRequestMapper = ListMapper(LiveReactionRequestMapper())
            // Positional arguments: reaction data source over GeneralService, the summary page
            // mapper combining the reaction list mapper with a nullable transmission mapper, then
            // the request list mapper.
            LiveReactionRepositoryImpl(
                LiveReactionRemoteDataSourceImpl(get<GeneralService>()),
                LiveReactionSummaryPageMapper(
                    ListMapper(LiveReactionSummaryMapper()),
                    NullableMapper(LiveTransmissionMapper()),
                ),
                liveReactionRequestMapper,
            )
        }

        // SubgroupRepository gets SubgroupService from the container and a SubgroupMapper created
        // here, so this mapper instance is not shared with any other definition.
        single<SubgroupRepository> {
            SubgroupRepositoryImpl(
                get<SubgroupService>(),
                SubgroupMapper(),
            )
        }

        // NomenclatureUpdateTimeStoreImpl is created inline and not registered, so only this
        // repository holds it. The DAO comes from the Room database obtained through
        // androidApplication(), which throws unless the Android context was supplied when Koin was
        // started.
        single<NomenclatureRepository> {
            // Positional order: remote source, update-time store, DAO, paged response mapper, then
            // the two table mappers wrapped in ListMapper. The paged mapper nests
            // SubNomenclatureResponseMapper inside NomenclatureResponseMapper, so each item's
            // sub-entries map through the inner list mapper.
            NomenclatureRepositoryImpl(
                NomenclatureRemoteDataSourceImpl(get<NomenclatureService>()),
                NomenclatureUpdateTimeStoreImpl(),
                NomenclatureRoomDatabase.getDatabase(androidApplication()).getNomenclatureDao(),
                PagedListResponseMapper(
                    MetaResponseMapper(),
                    NullableListMapper(
                        NomenclatureResponseMapper(
                            NullableListMapper(SubNomenclatureResponseMapper()),
                        ),
                    ),
                ),
                ListMapper(NomenclatureTableToEntityMapper()),
                ListMapper(NomenclatureEntityToTableMapper()),
            )
        }

        // News pages are mapped with a paged mapper over NewsIdentityMapper, while categories use
        // a separate NewsCategoryMapper. The data source is built here over NewsService from the
        // container.
        single<NewsRepository> {
            NewsRepositoryImpl(
                NewsRemoteDataSourceImpl(get<NewsService>()),
                PagedListResponseMapper(MetaResponseMapper(), NullableListMapper(NewsIdentityMapper())),
                NewsCategoryMapper(),
            )
        }

        // All four download mappers are resolved from the container, not built here, so they must
        // be registered elsewhere. Dispatchers.IO, the coroutine pool for blocking work, is passed
        // in as the last argument.
        single<DownloadRepository> {
            DownloadRepositoryImpl(
                DownloadRemoteDataSourceImpl(get<DownloadService>()),
                get<DownloadMapper>(),
                get<DownloadFolderMapper>(),
                get<DownloadCategoryMapper>(),
                get<DownloadFolderContentMapper>(),
                Dispatchers.IO,
            )
        }

        // EventRemoteDataSourceImpl is registered under EventApi rather than built inline. This
        // lets the untyped get() for eventRemoteDataSource below resolve it, provided that
        // parameter is declared as EventApi.
        single<EventApi> { EventRemoteDataSourceImpl(get<EventService>()) }

        // Two smaller pieces repeat as well. EventTicketInfoFieldQuestionChoiceMapper is built
        // inside the info field tree of both event mappers and again for the buyer info mapper.
        // EventTicketTypeMapper appears as a list mapper in the event tree and as a single
        // nullable mapper in each ticket tree. Every one of these is a fresh instance, so edits
        // must be copied by hand.
        single<EventRepository> {
            // pagedListEventResponseToEntityMapper and eventResponseToEntityMapper build the same
            // EventResponseMapper tree twice. Keep them identical so an event maps the same way
            // whether it comes in a page or alone. Likewise, the EventTicketMapper tree in
            // eventTicketResponseToEntityMapper is repeated inside
            // eventTransactionResponseToEntityListMapper. The EventTicketEventMapper with its
            // location mapper appears three times. Changing one copy without the others makes the
            // same data map differently depending on the call.
            EventRepositoryImpl(
                eventRemoteDataSource = get(),
                pagedListEventResponseToEntityMapper =
                    PagedListResponseMapper(
                        MetaResponseMapper(),
                        NullableListMapper(
                            EventResponseMapper(
                                attractionMapper = NullableListMapper(EventAttractionMapper()),
                                scheduleMapper = NullableListMapper(EventScheduleMapper()),
                                ticketTypeMapper = NullableListMapper(EventTicketTypeMapper()),
                                imageMapper = NullableListMapper(EventImageMapper()),
                                paymentOptionMapper = NullableMapper(PaymentOptionResponseMapper()),
                                ticketInfoFieldMapper =
                                    NullableListMapper(
                                        EventTicketInfoFieldMapper(
                                            NullableMapper(
                                                EventTicketInfoFieldQuestionMapper(
                                                    NullableListMapper(EventTicketInfoFieldQuestionChoiceMapper()),
                                                ),
                                            ),
                                        ),
                                    ),
                            ),
                        ),
                    ),
                eventResponseToEntityMapper =
                    EventResponseMapper(
                        attractionMapper = NullableListMapper(EventAttractionMapper()),
                        scheduleMapper = NullableListMapper(EventScheduleMapper()),
                        ticketTypeMapper = NullableListMapper(EventTicketTypeMapper()),
                        imageMapper = NullableListMapper(EventImageMapper()),
                        paymentOptionMapper = NullableMapper(PaymentOptionResponseMapper()),
                        ticketInfoFieldMapper =
                            NullableListMapper(
                                EventTicketInfoFieldMapper(
                                    NullableMapper(
                                        EventTicketInfoFieldQuestionMapper(
                                            NullableListMapper(EventTicketInfoFieldQuestionChoiceMapper()),
                                        ),
                                    ),
                                ),
                            ),
                    ),
                pagedListEventCategoryResponseToEntityMapper =
                    PagedListResponseMapper(
                        MetaResponseMapper(),
                        NullableListMapper(EventCategoryMapper()),
                    ),
                eventTicketInfoFieldFileSubmitToRequestMapper = EventTicketInfoFieldFileRequestMapper(),
                eventTicketInfoFieldFileResponseToEntityMapper = EventTicketInfoFieldFileMapper(),
                eventTicketResponseToEntityMapper =
                    PagedListResponseMapper(
                        MetaResponseMapper(),
                        NullableListMapper(
                            EventTicketMapper(
                                userMapper = NullableMapper(EventTicketUserMapper()),
                                ticketTypeMapper = NullableMapper(EventTicketTypeMapper()),
                                ticketEventMapper =
                                    NullableMapper(
                                        EventTicketEventMapper(
                                            locationMapper = NullableMapper(EventTicketEventLocationMapper()),
                                        ),
                                    ),
                                transactionMapper = NullableMapper(EventTicketTransactionMapper()),
                            ),
                        ),
                    ),
                eventTransactionInputToRequestMapper =
                    EventTransactionRequestMapper(
                        eventTransactionTicketInputToRequestMapper =
                            ListMapper(
                                EventTransactionTicketRequestMapper(
                                    eventTicketTransactionTicketAdditionalInfoInputToRequestMapper = ListMapper(EventTransactionTicketAdditionalInfoMapper()),
                                ),
                            ),
                        paymentDataToDataRequestMapper = NullableMapper(PaymentDataRequestMapper()),
                    ),
                eventTransactionResponseToEntityMapper = EventTransactionRequestResponseMapper(),
                eventTransactionResponseToEntityListMapper =
                    PagedListResponseMapper(
                        MetaResponseMapper(),
                        NullableListMapper(
                            EventTransactionMapper(
                                eventTicketResponseToEntityMapper =
                                    NullableListMapper(
                                        EventTicketMapper(
                                            userMapper = NullableMapper(EventTicketUserMapper()),
                                            ticketTypeMapper = NullableMapper(EventTicketTypeMapper()),
                                            ticketEventMapper =
                                                NullableMapper(
                                                    EventTicketEventMapper(
                                                        locationMapper = NullableMapper(EventTicketEventLocationMapper()),
                                                    ),
                                                ),
                                            transactionMapper = NullableMapper(EventTicketTransactionMapper()),
                                        ),
                                    ),
                                eventTicketEventResponseToEntityMapper =
                                    NullableMapper(
                                        EventTicketEventMapper(
                                            locationMapper = NullableMapper(EventTicketEventLocationMapper()),
                                        ),
                                    ),
                            ),
                        ),
                    ),
                eventTicketBuyerInfoResponseToEntityMapper = EventTicketBuyerInfoMapper(NullableMapper(EventTicketInfoFieldQuestionChoiceMapper())),
            )
        }

        // ProfileRepository is served by ShareRepositoryImpl. It receives a share data source over
        // ShareService and two share mappers, all built here except the service.
        single<ProfileRepository> {
            ShareRepositoryImpl(
                remoteDataSource = ShareRemoteDataSourceImpl(get<ShareService>()),
                shareContentResponseToEntityMapper = ShareContentResponseMapper(),
                shareContentToRequestMapper = ShareContentMapper(),
            )
        }

        // DallatixResponseMapper is also requested by the LessonRepository definition above.
        // Changing how it is registered, for example from a single to a factory, changes whether
        // home and dallatix mapping share one instance. The series and response mappers are each
        // resolved twice here: once directly and once inside a paged mapper.
        single<DallatixRepository> {
            // FilterStoreImpl and SoundcloudTokenPrefs are created here and not registered, so
            // this repository holds its own instances. The series, dallatix, category and play
            // request mappers come from the container. The paged ones wrap them with a fresh
            // MetaResponseMapper each time. Dispatchers.IO is injected here as in the download
            // repository.
            DallatixRepositoryImpl(
                dallatixLocalDataSource = FilterStoreImpl(),
                dallatixRemoteDataSource = DallatixRemoteDataSourceImpl(get<DallatixService>()),
                userLocalDataSource = SoundcloudTokenPrefs(),
                dallatixSeriesResponseToEntityMapper = get<DallatixSeriesResponseMapper>(),
                dallatixResponseToEntityMapper = get<DallatixResponseMapper>(),
                dallatixSeriesResponseToEntityPagedListMapper =
                    PagedListResponseMapper(
                        MetaResponseMapper(),
                        NullableListMapper(get<DallatixSeriesResponseMapper>()),
                    ),
                dallatixResponseToEntityPagedListMapper =
                    PagedListResponseMapper(
                        MetaResponseMapper(),
                        NullableListMapper(get<DallatixResponseMapper>()),
                    ),
                dallatixPlayToRequestMapper = get<DallatixPlayRequestMapper>(),
                dallatixCategoryResponseToEntityPagedListMapper =
                    PagedListResponseMapper(
                        MetaResponseMapper(),
                        NullableListMapper(get<DallatixCategoryMapper>()),
                    ),
                dispatcher = Dispatchers.IO,
            )
        }

        // SmallGroupMapper comes from the container and is wrapped in a paged mapper with its own
        // MetaResponseMapper. The remote data source is created here, so it is private to this
        // repository.
        single<SmallGroupRepository> {
            SmallGroupRepositoryImpl(
                smallGroupRemoteDataSource = SmallGroupRemoteDataSourceImpl(get<SmallGroupService>()),
                smallGroupResponseToEntityPagedListMapper = PagedListResponseMapper(MetaResponseMapper(), NullableListMapper(get<SmallGroupMapper>())),
                dispatcher = Dispatchers.IO,
            )
        }

        // Positional arguments: the terms-of-use data source over TermsOfUseService first, then
        // Dispatchers.IO as the dispatcher.
        single<TermsOfUseRepository> {
            TermsOfUseRepositoryImpl(TermsOfUseDataSourceImpl(get<TermsOfUseService>()), Dispatchers.IO)
        }

        // The local data source is SearchHistoryRepositoryImpl over the DAO from
        // SearchRoomDatabase, reached through androidApplication(), which needs the Android
        // context to have been supplied to Koin. Both mappers are resolved from the container, and
        // the table mapper is wrapped in ListMapper here.
        single<SearchRepository> {
            SearchRepositoryImpl(
                searchLocalDataSource = SearchHistoryRepositoryImpl(SearchRoomDatabase.getDatabase(androidApplication()).getSearchDao()),
                searchTableToEntityListMapper = ListMapper(get<SearchTableToEntityMapper>()),
                searchToTableMapper = get<SearchToTableMapper>(),
            )
        }

        // UserRepositoryImpl takes only a remote data source over UserService. No mapper is passed
        // from this module.
        single<UserRepository> {
            UserRepositoryImpl(UserRemoteDataSourceImpl(get<UserService>()))
        }

        // TicketRepository is served by FeelingRepositoryImpl. FeelingCounterStoreImpl is created
        // inline and not registered, so this repository owns the only store built here. Positional
        // order is remote source, counter store, response mapper, request mapper, and both mappers
        // must be registered elsewhere.
        single<TicketRepository> {
            FeelingRepositoryImpl(
                FeelingRemoteDataSourceImpl(get<FeelingService>()),
                FeelingCounterStoreImpl(),
                get<FeelingResponseMapper>(),
                get<FeelingRequestMapper>(),
            )
        }
    }
