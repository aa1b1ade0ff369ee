package br.com.velrerix.event

import app.core.common.infra.util.AppInfo
import app.core.mapper.ListMapper
import app.event.mapper.EventAttractionMapper
import app.event.mapper.EventImageMapper
import app.event.mapper.EventResponseMapper
import app.event.mapper.EventScheduleMapper
import app.event.mapper.EventTicketInfoFieldMapper
import app.event.mapper.EventTicketInfoFieldQuestionChoiceMapper
import app.event.mapper.EventTicketInfoFieldQuestionMapper
import app.event.mapper.EventTicketTypeMapper
import app.event.ticket.Event
import app.mapper.paged.MetaResponseMapper
import app.mapper.paged.PagedListResponseMapper
import app.model.paging.Page
import app.network.ApiClient
import app.shared.core.base.mapper.NullableMapper
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.EventRemoteDataSourceImpl
import br.com.velrerix.data.network.service.EventService
import br.com.velrerix.data.repository.EventRepositoryImpl
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.event.pages.filter.EventFilterType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import paymentnew.PaymentOptionResponseMapper
import stubserver.StubServer
import java.util.Calendar

/** The event list's filter rules and paging: ListEventUseCase over EventRepositoryImpl over the stub server. */
@RunWith(RobolectricTestRunner::class)
class EventListTest {
    private lateinit var stub: StubServer
    private lateinit var listEvents: ListEventUseCase

    @Before
    fun setUp() {
        stub = StubServer.start(0, "stubs/data")
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        val eventMapper = EventResponseMapper(
            ListMapper(EventAttractionMapper()),
            ListMapper(EventScheduleMapper()),
            ListMapper(EventTicketTypeMapper()),
            ListMapper(EventImageMapper()),
            NullableMapper(PaymentOptionResponseMapper()),
            ListMapper(EventTicketInfoFieldMapper(NullableMapper(EventTicketInfoFieldQuestionMapper(ListMapper(EventTicketInfoFieldQuestionChoiceMapper())))))
        )
        fun <I, O> paged(mapper: app.core.mapper.Mapper<I, O>) = PagedListResponseMapper(MetaResponseMapper(), ListMapper(mapper))
        val repository = EventRepositoryImpl(
            EventRemoteDataSourceImpl(ApiClient(stub.url()).createService(EventService::class.java)),
            paged(eventMapper), eventMapper,
            paged(app.event.mapper.EventCategoryMapper()),
            app.event.mapper.EventTicketInfoFieldFileRequestMapper(), app.event.mapper.EventTicketInfoFieldFileMapper(),
            paged(app.event.mapper.EventTicketMapper(NullableMapper(app.event.mapper.EventTicketUserMapper()), NullableMapper(EventTicketTypeMapper()),
                NullableMapper(app.event.mapper.EventTicketEventMapper(NullableMapper(app.event.mapper.EventTicketEventLocationMapper()))),
                NullableMapper(app.event.mapper.EventTicketTransactionMapper()))),
            app.event.mapper.EventTransactionRequestMapper(
                ListMapper(app.event.mapper.EventTransactionTicketRequestMapper(ListMapper(app.event.mapper.EventTransactionTicketAdditionalInfoMapper()))),
                NullableMapper(paymentnew.PaymentDataRequestMapper())
            ),
            app.event.mapper.EventTransactionRequestResponseMapper(),
            paged(app.event.mapper.EventTransactionMapper(ListMapper(app.event.mapper.EventTicketMapper(NullableMapper(app.event.mapper.EventTicketUserMapper()), NullableMapper(EventTicketTypeMapper()),
                NullableMapper(app.event.mapper.EventTicketEventMapper(NullableMapper(app.event.mapper.EventTicketEventLocationMapper()))),
                NullableMapper(app.event.mapper.EventTicketTransactionMapper()))),
                NullableMapper(app.event.mapper.EventTicketEventMapper(NullableMapper(app.event.mapper.EventTicketEventLocationMapper()))))),
            app.event.mapper.EventTicketBuyerInfoMapper(NullableMapper(EventTicketInfoFieldQuestionChoiceMapper()))
        )
        listEvents = ListEventUseCase(repository)
    }

    @After
    fun tearDown() = stub.stop()

    private fun page(vararg filters: EventFilter, size: Long = 10, offset: Long = 0): Page<Event> =
        when (val result = runBlocking { listEvents(size, offset, filters.toList()) }) {
            is Result.Success -> result.data
            else -> throw AssertionError("expected a page, got $result")
        }

    @Test
    fun twoDateOrTwoTypeFiltersAreRefused() = runBlocking {
        assertTrue(listEvents(10, 0, listOf(EventFilter(type = EventFilterType.TODAY), EventFilter(type = EventFilterType.THIS_WEEK))) is Result.Error)
        assertTrue(listEvents(10, 0, listOf(EventFilter(type = EventFilterType.ALL), EventFilter(type = EventFilterType.FREE_TO_PARTICIPATE))) is Result.Error)
    }

    @Test
    fun highlightedUpcomingEventsComeInStartOrder() {
        val now = System.currentTimeMillis()
        val events = page(EventFilter(null, null, EventFilterType.HIGHLIGHTED), EventFilter(null, null, EventFilterType.NEXT)).items
        assertTrue(events.isNotEmpty())
        assertTrue(events.all { it.endDate.time >= now - 1000 })
        assertEquals(events.sortedBy { it.startDate.time }, events)
        assertTrue(events.all { it.title.isNotBlank() && it.ticketTypes.isNotEmpty() })
    }

    @Test
    fun categoryFreeAndThisWeekNarrowTheList() {
        val all = page(size = 100)
        val category = page(EventFilter(value = 2, type = EventFilterType.CATEGORY), size = 100)
        assertTrue(category.items.isNotEmpty() && category.items.size < all.items.size)
        val free = page(EventFilter(type = EventFilterType.FREE_TO_PARTICIPATE), size = 100)
        assertTrue(free.items.isNotEmpty() && free.items.all { e -> e.ticketTypes.all { it.price?.isZero() != false } })
        val monday = Calendar.getInstance().apply { firstDayOfWeek = Calendar.MONDAY; set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }
        val week = page(EventFilter(type = EventFilterType.THIS_WEEK), size = 100).items
        assertTrue(week.size < all.items.size)
        assertTrue(week.all { it.startDate.time >= monday.timeInMillis - 86_400_000 && it.startDate.time < monday.timeInMillis + 7 * 86_400_000 })
    }

    @Test
    fun pagesFollowEachOtherUntilTheLast() {
        val first = page(size = 10)
        val last = page(size = 10, offset = 20)
        assertEquals(10, first.items.size)
        assertTrue(first.pagingState.nextPageUrl != null)
        assertTrue(last.items.isNotEmpty() && last.pagingState.nextPageUrl == null)
        assertTrue(first.items.none { e -> last.items.any { it.id == e.id } })
    }
}
