/*
 * Drives the event list screen. The shared list view model loads events of the given list type
 * with a single next filter and a fixed paging state. Requests to open the filter or an event's
 * detail are posted as LiveData navigation values for the fragment to observe.
 */
package app.mobile.client.presentation.event.screens.list

import androidx.lifecycle.LiveData

import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.fragments.event_list.EventListFragmentNavigationOptions
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.event.pages.filter.EventFilterType
import br.com.velrerix.presentation.event.viewmodels.EventListViewModel

import androidx.lifecycle.MutableLiveData

import app.event.ticket.Event
import br.com.velrerix.domain.model.base.PagingState

class EventListScreenViewModel(
    eventListType: EventListType?,
    listEventUseCase: ListEventUseCase
) : EventListViewModel(eventListType, listEventUseCase) {

    private var mutableNavigation = MutableLiveData<EventListNavigation>()
    val navigation: LiveData<EventListNavigation> = mutableNavigation

    /**
     * The expression body returns Unit from postValue. The value reaches observers on the main
     * thread, and a newer post made before delivery replaces it.
     */
    fun postNavigation(
        option: EventListFragmentNavigationOptions,
        extra: Any?
    ) = mutableNavigation.postValue(EventListNavigation(option, extra))

    fun openEventFilter() {
        postNavigation(EventListFragmentNavigationOptions.EVENT_FILTER, null)
    }

    fun openEventDetail(event: Event) {
        postNavigation(EventListFragmentNavigationOptions.EVENT_DETAIL, event)
    }

    override fun getFilters(): List<EventFilter> =
        listOf(EventFilter(null, null, EventFilterType.NEXT))

    override fun getPagingState(): PagingState = PagingState(15L, null, 0L, 0L)
}
