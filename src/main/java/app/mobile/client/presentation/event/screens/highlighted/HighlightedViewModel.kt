/*
 * Drives the highlighted-events screen. The shared list view model loads events using two fixed
 * filters, highlighted and next, and a fixed paging state. Navigation requests are posted as
 * LiveData for the screen to observe. Opening a detail carries the event as payload, while opening
 * the list carries none.
 */
package app.mobile.client.presentation.event.screens.highlighted

import androidx.lifecycle.LiveData

import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedFragmentNavigationOptions
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.event.pages.filter.EventFilterType
import br.com.velrerix.presentation.event.viewmodels.EventListViewModel

import androidx.lifecycle.MutableLiveData

import app.event.ticket.Event
import br.com.velrerix.domain.model.base.PagingState

class HighlightedViewModel(listEventUseCase: ListEventUseCase) :
    EventListViewModel(null, listEventUseCase) {

    private var mutableNavigation = MutableLiveData<HighlightedNavigation>()
    val navigation: LiveData<HighlightedNavigation> = mutableNavigation

    /**
     * postValue can be called from any thread, but observers get the value later on the main
     * thread. If several posts happen before delivery, only the last reaches them, and an observer
     * that starts later still receives the latest request.
     */
    fun postNavigation(option: EventHighlightedFragmentNavigationOptions, extra: Any?) {
        mutableNavigation.postValue(
            HighlightedNavigation(
                option,
                extra
            )
        )
    }

    fun openEventDetail(event: Event) {
        postNavigation(EventHighlightedFragmentNavigationOptions.EVENT_DETAIL, event)
    }

    fun openEventList() {
        postNavigation(EventHighlightedFragmentNavigationOptions.EVENT_LIST, null)
    }

    override fun getFilters(): List<EventFilter> =
        listOf(
            EventFilter(null, null, EventFilterType.HIGHLIGHTED),
            EventFilter(null, null, EventFilterType.NEXT)
        )

    override fun getPagingState(): PagingState = PagingState(10L, null, 0L, 0L)
}
