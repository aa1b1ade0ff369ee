package br.com.velrerix.presentation.event.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.ticket.Event
import app.model.paging.Page
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.base.PagingState
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.fragments.event_list.EventListType
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.model.Resource
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A paged list of events: the screen's own filters ([getFilters]) plus the ones the person chose ([filter]),
 * [getPagingState]'s page size. The first page loads at once, but for the list of all events, which waits for
 * the filter screen's answer ([setEventFilters]).
 */
abstract class EventListViewModel(
    eventListType: EventListType?,
    private val listEventUseCase: ListEventUseCase
) : ViewModel() {

    private val mutableState = MutableLiveData<Resource<*>>()
    val state: LiveData<Resource<*>> = mutableState
    val eventsState: LiveData<Resource<*>> get() = state

    val title: LiveData<EventListType?> = MutableLiveData(eventListType)

    private val mutablePagingState = MutableLiveData<PagingState>()
    val pagingState: LiveData<PagingState> = mutablePagingState

    /** The filters the person chose. */
    var filter: List<EventFilter> = emptyList()
        private set

    private var loading: Job? = null

    open fun getFilters(): List<EventFilter> = filter

    open fun getPagingState(): PagingState = PagingState(20L, null, 0L, 0L)

    init {
        if (eventListType != EventListType.ALL_EVENTS) loadFirstPage()
    }

    fun setEventFilters(filters: List<EventFilter>) {
        filter = filters
        loadFirstPage()
    }

    fun onRemoveEventFilter(eventFilter: EventFilter) = setEventFilters(filter - eventFilter)

    /** Shows these events; an empty list starts the list again from its first page. */
    fun setEvents(events: List<Event>) {
        if (events.isEmpty()) loadFirstPage()
        else mutableState.value = Resource.success(Page(pagingState.value ?: getPagingState(), events))
    }

    /** The page after the last one loaded, if the server said there is one and none is loading. */
    fun loadNextPage() {
        val current = pagingState.value ?: return
        if (current.nextPageUrl == null || loading?.isActive == true) return
        load(current.offset + current.limit, current.limit)
    }

    /** Empties the shown list first (the list adds later pages to what it shows), then loads. */
    private fun loadFirstPage() {
        loading?.cancel()
        mutableState.value = Resource.success(Page(getPagingState(), emptyList<Event>()))
        mutableState.value = Resource.loading()
        load(0L, getPagingState().limit)
    }

    private fun load(offset: Long, limit: Long) {
        val filters = (getFilters() + filter).distinct()
        loading = viewModelScope.launch {
            when (val result = listEventUseCase(limit, offset, filters)) {
                is Result.Success -> {
                    mutablePagingState.value = result.data.pagingState
                    mutableState.value =
                        if (offset == 0L && result.data.items.isEmpty()) Resource.empty() else Resource.success(result.data)
                }
                is Result.Error -> mutableState.value = Resource.error(result.throwable ?: Throwable(result.message))
                else -> Unit
            }
        }
    }
}
