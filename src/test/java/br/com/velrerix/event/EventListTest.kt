/*
 * Checks the event list over ListEventUseCase backed by the stub server: which filter combinations
 * are refused, what each filter keeps, how pages follow one another by offset, and how the
 * calendar, list screen, highlighted carousel and filter screen view models load, page and reload.
 * Plain use-case calls go through page, which runs the suspend call with runBlocking and fails on
 * anything but a success. View model tests instead poll LiveData with settled or await while
 * draining the main looper.
 */
package br.com.velrerix.event

import app.core.common.infra.util.AppInfo
import app.event.ticket.Event
import app.model.paging.Page
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.event.pages.filter.EventFilterType
import app.mobile.client.presentation.event.screens.highlighted.HighlightedViewModel
import app.event.adapters.MonthListAdapter
import app.shared.core.presentation.resource.Resource2
import br.com.velrerix.await
import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel
import br.com.velrerix.ui.resource.ResourceState
import org.robolectric.RuntimeEnvironment
import app.mobile.client.presentation.event.screens.list.EventListScreenViewModel
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.model.Status
import app.event.ticket.model.CategoryFilter
import br.com.velrerix.presentation.event.pages.filter.EventListFilterViewModel
import event.CategoryListUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.robolectric.shadows.ShadowLooper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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
        listEvents = ListEventUseCase(eventRepository(stub.url()))
    }

    @After
    fun tearDown() = stub.stop()

    /**
     * Runs the suspending use case on the test thread. Any Result other than Success becomes an
     * AssertionError that carries the result.
     */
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
        // One second of slack lets an event that ends just as the request runs still count as
        // upcoming.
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
        // An event counts as free when every ticket price is null or zero; price?.isZero() !=
        // false is true in both cases.
        assertTrue(free.items.isNotEmpty() && free.items.all { e -> e.ticketTypes.all { it.price?.isZero() != false } })
        // This is Monday of the current week at the current time of day. The check allows one day
        // before it, so an event early on Monday passes whatever the clock says now. It excludes
        // anything from seven days later onward.
        val monday = Calendar.getInstance().apply { firstDayOfWeek = Calendar.MONDAY; set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) }
        val week = page(EventFilter(type = EventFilterType.THIS_WEEK), size = 100).items
        assertTrue(week.size < all.items.size)
        assertTrue(week.all { it.startDate.time >= monday.timeInMillis - 86_400_000 && it.startDate.time < monday.timeInMillis + 7 * 86_400_000 })
    }

    @Test
    fun pagesFollowEachOtherUntilTheLast() {
        val first = page(size = 10)
        // The test expects offset 20 with size 10 to be the last page, so the stub holds more than
        // 20 events and no more than 30.
        val last = page(size = 10, offset = 20)
        assertEquals(10, first.items.size)
        assertTrue(first.pagingState.nextPageUrl != null)
        assertTrue(last.items.isNotEmpty() && last.pagingState.nextPageUrl == null)
        // No id appears in both pages, so the offsets do not overlap.
        assertTrue(first.items.none { e -> last.items.any { it.id == e.id } })
    }

    @Test
    fun theCalendarsSecondPagePutsEachEventOnceInItsMonth() {
        val calendar = EventCalendarViewModel(listEvents)
        val months = MonthListAdapter(RuntimeEnvironment.getApplication()) {}.apply { setMonthOffset(Calendar.getInstance().get(Calendar.MONTH)) }
        calendar.fetchData()
        // The calendar pages by 15. Offset 0 comes from fetchData and offset 15 from one loadMore,
        // and the test waits for the page with each offset before handing it to the adapter.
        for (offset in listOf(0L, 15L)) {
            if (offset > 0) calendar.loadMore()
            val page = (calendar.events.await { it is Resource2.Success && it.data.pagingState.offset == offset } as Resource2.Success).data
            months.onItemSelected(ResourceState.Success(page))
        }
        // Pairs each shown event with its month encoded as year times twelve plus month, so the
        // checks below test uniqueness, placement and order with plain integers.
        val shown = months.months.flatMap { month -> month.eventList.map { (month.year * 12 + month.month) to it.entity } }
        // The list equals its distinct version only if no event shows twice across the two pages.
        assertEquals(shown.map { it.second.id }.distinct(), shown.map { it.second.id })
        assertTrue(shown.all { (month, e) -> month == e.startDate.year * 12 + e.startDate.month - 1 })
        // Months must already be in ascending order, with none repeated.
        assertEquals(months.months.map { it.year * 12 + it.month }.sorted().distinct(), months.months.map { it.year * 12 + it.month })

        // Choosing a month while pages wait on one another cancels them all, so only that month's first page comes: a
        // late page of the month before would be added to it, or stand in its place.
        val offsets = mutableListOf<Long>()
        // observeForever delivers the current value at once, which is the second page, so the list
        // is cleared before the steps under test.
        calendar.events.observeForever { if (it is Resource2.Success) offsets += it.data.pagingState.offset }
        offsets.clear()
        // Three loadMore calls queue pages behind one another. Moving the month two ahead and
        // fetching again must cancel them, and about a second of looper draining gives any late
        // page time to arrive.
        repeat(3) { calendar.loadMore() }
        calendar.monthField.set(calendar.month + 2)
        calendar.fetchData()
        repeat(50) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        assertEquals(listOf(0L), offsets)
    }

    /**
     * Polls read every 20 ms, draining the main looper first, and returns the first non-null value
     * whose status is not LOADING. It fails after 10 seconds.
     */
    private fun settled(read: () -> Resource<*>?): Resource<*> {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            read()?.takeIf { it.status != Status.LOADING }?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
    }

    @Test
    fun allEventsWaitForTheFiltersThenPageAndDropAFilter() {
        val list = EventListScreenViewModel(EventListType.ALL_EVENTS, listEvents)
        ShadowLooper.idleMainLooper()
        // The all-events list loads nothing until filters are set, so its state is still null
        // after the looper is drained.
        assertNull(list.state.value)
        val free = EventFilter(type = EventFilterType.FREE_TO_PARTICIPATE)
        list.setEventFilters(listOf(free))
        val filtered = (settled { list.state.value }.data as Page<*>).items.filterIsInstance<Event>()
        assertTrue(filtered.isNotEmpty() && filtered.all { e -> e.ticketTypes.all { it.price?.isZero() != false } })
        // Removing the only filter reloads the full list, whose first page is expected to hold 15
        // events.
        list.onRemoveEventFilter(free)
        val first = settled { list.state.value }.data as Page<*>
        assertEquals(15, first.items.size)
        list.loadNextPage()
        // The read stays null until the state holds the page at offset 15, so settled keeps
        // waiting past the first page still in state.
        val second = settled { list.state.value.takeIf { (it?.data as? Page<*>)?.pagingState?.offset == 15L } }.data as Page<*>
        // The second page is the last one: it has events and no next URL.
        assertTrue(second.items.isNotEmpty() && second.pagingState.nextPageUrl == null)
    }

    @Test
    fun highlightedCarouselLoadsAtOnceAndReloadsWhenEmptied() {
        // The carousel loads on construction; no call is needed.
        val highlighted = HighlightedViewModel(listEvents)
        val shown = (settled { highlighted.state.value }.data as Page<*>).items.filterIsInstance<Event>()
        // One minute of slack covers events that end while the test runs.
        assertTrue(shown.isNotEmpty() && shown.all { it.endDate.time >= System.currentTimeMillis() - 60_000 })
        // Emptying the shown events triggers a reload, which must bring back the same events in
        // the same order.
        highlighted.setEvents(emptyList())
        assertEquals(shown.map { it.id }, (settled { highlighted.state.value }.data as Page<*>).items.filterIsInstance<Event>().map { it.id })
    }

    @Test
    fun filterScreenChoicesNarrowTheListByCategoryAndDay() {
        // The filter screen loads its categories through its own use case, over a separate
        // repository on the same stub.
        val filterScreen = EventListFilterViewModel(CategoryListUseCase(eventRepository(stub.url())))
        val categories = (settled { filterScreen.getState().value }.data as List<*>).filterIsInstance<CategoryFilter>()
        assertEquals(4, categories.size)
        // Selecting the second category, and then a date on the DATE item, makes
        // getSelectedFilters return both, category first. Passed to the use case, they leave a
        // single event.
        categories[1].select()
        filterScreen.getDateFilterItems().first { it.type == EventFilterType.DATE }.apply { selectedDate = "25/12/2026"; select() }
        val chosen = filterScreen.getSelectedFilters()
        assertEquals(listOf(EventFilterType.CATEGORY, EventFilterType.DATE), chosen.map { it.type })
        val events = page(*chosen.toTypedArray(), size = 100).items
        assertEquals(listOf("Seminário de Líderes"), events.map { it.title })
        // unselectAll clears both choices.
        filterScreen.unselectAll()
        assertTrue(filterScreen.getSelectedFilters().isEmpty())
    }
}
