/*
 * Turns the selected event filters into the arguments of EventRepository.getEventList and returns
 * the page it yields. invoke first rejects a selection with more than one date filter or more than
 * one type filter, returning Result.Error without calling the repository. It then folds the
 * selections into a map of flags, a month, a parsed date and a category list, and derives date
 * bounds from them. The runs counter persists across calls on the same instance, so a FROM_MONTH
 * result depends on earlier page-0 calls.
 */
package br.com.velrerix.domain.usecase.event

import br.com.velrerix.common.model.Result
import br.com.velrerix.models.Message
import br.com.velrerix.models.MessageError
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.event.pages.filter.EventFilterType
import app.data.repository.EventRepository
import app.event.ticket.Event
import app.core.util.DateFormatter
import app.model.paging.Page
import java.util.Calendar
import java.util.Date

class ListEventUseCase(private val repository: EventRepository) {

    class MoreThenOneTypeFilterThrowable :
        Message(MessageError("Mais de um filtro de tipo selecionado."))

    class MoreThenOneDataFilterThrowable :
        Message(MessageError("Mais de um filtro de data selecionado."))

    /**
     * Per instance: only the first FROM_MONTH listing (its first page and those after it) for the
     * current month starts at today; later listings start at day 1.
     */
    private var runs = 0

    /**
     * Only THIS_MONTH, THIS_WEEK and DATE count here, so sinceAt and todayFrom are still derived
     * when TODAY, NEXT_MONTH or FROM_MONTH is selected.
     */
    private fun hasDateFilter(filters: HashMap<EventFilterType, Boolean?>): Boolean {
        return filters[EventFilterType.THIS_MONTH] == true ||
                filters[EventFilterType.THIS_WEEK] == true ||
                filters[EventFilterType.DATE] == true
    }

    suspend operator fun invoke(
        pageSize: Long,
        page: Long,
        selectedFilters: List<EventFilter>
    ): Result<Page<Event>> {

        // validate filters
        val dateFilters = selectedFilters.count {
            // Six kinds count as date filters, more than hasDateFilter checks; for example TODAY
            // plus FROM_MONTH counts 2 and is rejected.
            it.type == EventFilterType.TODAY || it.type == EventFilterType.THIS_WEEK ||
                    it.type == EventFilterType.THIS_MONTH || it.type == EventFilterType.NEXT_MONTH ||
                    it.type == EventFilterType.FROM_MONTH || it.type == EventFilterType.DATE
        }

        if (dateFilters > 1) {
            return Result.Error(
                Result.Error.Type.GENERIC,
                null,
                MoreThenOneDataFilterThrowable()
            )
        }

        val typeFilters = selectedFilters.count {
            it.type == EventFilterType.ALL
                    || it.type == EventFilterType.FREE_TO_PARTICIPATE
                    || it.type == EventFilterType.PAY_TO_PARTICIPATE
        }

        if (typeFilters > 1) {
            return Result.Error(
                Result.Error.Type.GENERIC,
                null,
                MoreThenOneTypeFilterThrowable()
            )
        }

        var month: Int? = null
        var date: Calendar? = null

        // Holds true for each selected type; a type not selected has no key, so a lookup gives
        // null rather than false.
        val filters: HashMap<EventFilterType, Boolean?> = hashMapOf()

        var categories: MutableList<Int>? = null

        selectedFilters.forEach { selected ->
            when (selected.type) {
                EventFilterType.FROM_MONTH -> {
                    month = selected.value
                    filters[selected.type] = true
                }
                EventFilterType.CATEGORY -> {
                    // categories stays null when no CATEGORY filter is selected, so the repository
                    // gets null and not an empty list.
                    if (categories == null) {
                        categories = mutableListOf()
                    }

                    // A category with no value is added as 0.
                    categories?.add(selected.value ?: 0)
                }
                EventFilterType.DATE -> {
                    selected.date?.let {
                        // The DATE key is set only here, after the text is parsed as
                        // day/month/year, so a DATE selection with no date string is ignored.
                        date = DateFormatter.toCalendar(it, "dd/MM/yyyy")

                        filters[selected.type] = true
                    }
                }
                else -> filters[selected.type] = true
            }
        }

        val onlyFree: Boolean? =
            if (filters[EventFilterType.FREE_TO_PARTICIPATE] == true) true else null
        val onlyHighlights: Boolean? = if (filters[EventFilterType.HIGHLIGHTED] == true) true else null
        val onlyWithPurchasingSubscription: Boolean? =
            if (filters[EventFilterType.WITH_SUBSCRIPTION] == true) true else null
        val startAt: Date? = if (filters[EventFilterType.NEXT] == true) Date() else null
        val onlyAvailableThisWeek: Boolean? = filters[EventFilterType.THIS_WEEK]
        val onlyAvailableThisMonth: Boolean? = filters[EventFilterType.THIS_MONTH]

        val sinceAt: Date?
        val todayFrom: Date?

        if (!hasDateFilter(filters)) {
            if (filters[EventFilterType.FROM_MONTH] == true && month != null) {
                var dayToBegin: Int
                val calendarInstance = Calendar.getInstance()
                val calendarMonthInt = calendarInstance.get(Calendar.MONTH)
                // runs grows only on page 0, so later pages of the same listing see the same
                // count.
                if (page == 0L) runs++
                dayToBegin = if (month == calendarMonthInt && runs == 1) {
                    calendarInstance.get(Calendar.DAY_OF_MONTH)
                } else {
                    1
                }

                // set(year, month, day) keeps the current hour, minute and second, so sinceAt
                // carries the time of day of the call.
                calendarInstance.set(
                    calendarInstance.get(Calendar.YEAR),
                    month ?: 0,
                    dayToBegin
                )

                sinceAt = calendarInstance.time
            } else {
                sinceAt = if (filters[EventFilterType.NEXT_MONTH] == true) {
                    val nextMonth = Calendar.getInstance()

                    // Calendar is lenient by default, so in December month 11 + 1 rolls over to
                    // January 1 of the next year.
                    nextMonth.set(
                        nextMonth.get(Calendar.YEAR),
                        nextMonth.get(Calendar.MONTH) + 1,
                        1
                    )

                    nextMonth.time
                } else {
                    null
                }
            }
        } else {
            sinceAt = null
        }

        if (!hasDateFilter(filters)) {
            todayFrom = if (filters[EventFilterType.NEXT_MONTH] == true) {

                val startForNextMonth = Calendar.getInstance()
                // Moves to the first of next month, then to its last day, so for NEXT_MONTH
                // todayFrom is the end of that month, e.g. February 28 or 29 when called in
                // January.
                startForNextMonth.set(
                    startForNextMonth.get(Calendar.YEAR),
                    startForNextMonth.get(Calendar.MONTH) + 1,
                    1
                )

                startForNextMonth.set(
                    Calendar.DAY_OF_MONTH,
                    startForNextMonth.getActualMaximum(Calendar.DAY_OF_MONTH)
                )

                startForNextMonth.time
            } else if (filters[EventFilterType.FROM_MONTH] == true) {
                val finalSearchFilter = Calendar.getInstance()

                // December 31 of next year at 23:59:59, since 12 - 1 is December in the 0-based
                // count; called anytime in year Y, the bound is the end of Y + 1.
                finalSearchFilter.set(
                    finalSearchFilter.get(Calendar.YEAR) + 1,
                    12 - 1,
                    31,
                    23,
                    59,
                    59
                )

                finalSearchFilter.time
            } else {
                null
            }
        } else {
            todayFrom = null
        }

        val todayOn: Date? = when {
            // The map holds only true, so != null acts as == true; the count check keeps TODAY and
            // DATE from both being selected.
            filters[EventFilterType.TODAY] != null -> Date()

            filters[EventFilterType.DATE] == true -> date!!.time

            else -> null
        }

        val onlyAvailableWithinRangeTicket = null
        val onlyAvailableWithinRangeTicketToSale = null
        val includeEventsWithoutTicket = if (filters[EventFilterType.INCLUDE_LIVE] == true) null else false
        val isAgendaEnabled = filters[EventFilterType.AGENDA_ENABLED]

        // Arguments are positional and must follow getEventList's parameter order; with NEXT,
        // startAt is now and the sort key is "start".
        return repository.getEventList(
            page.toInt(),
            pageSize.toInt(),
            includeEventsWithoutTicket,
            onlyAvailableWithinRangeTicket,
            onlyAvailableWithinRangeTicketToSale,
            sinceAt,
            todayFrom,
            startAt,
            null,
            onlyHighlights,
            null,
            categories,
            null,
            onlyFree,
            onlyWithPurchasingSubscription,
            todayOn,
            onlyAvailableThisWeek,
            onlyAvailableThisMonth,
            isAgendaEnabled,
            if (filters[EventFilterType.NEXT] == true) "start" else null
        )
    }
}
