/*
 * Loads a page of calendar events for the month held in monthField and publishes it through events
 * as Loading, Success or Error. Item clicks post navigation arguments instead. fetchData restarts
 * from the first page and cancels any running request, while loadMore asks for the page after the
 * one last stored in pagination, chaining behind a request that is still running. Only a
 * successful response updates pagination, so after a failed page the next loadMore asks for the
 * same offset again.
 */
package br.com.velrerix.presentation.event.fragments.event_calendar

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.event.ListEventUseCase
import br.com.velrerix.presentation.event.pages.calendar.EventCalendarNavigationOptions
import br.com.velrerix.presentation.event.pages.filter.EventFilter
import br.com.velrerix.presentation.event.pages.filter.EventFilterType

import app.event.ticket.Event
import app.model.paging.Page
import br.com.velrerix.domain.model.base.PagingState
import app.ui.callback.RetryListener
import app.event.navigation.calendar.EventCalendarNavigationArgs
import app.shared.core.presentation.resource.Resource2

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EventCalendarViewModel(private val listEventUseCase: ListEventUseCase) : ViewModel(), RetryListener {
    private val _events: MutableLiveData<Resource2<Page<Event>>> = MutableLiveData(Resource2.Idle())
    val events: LiveData<Resource2<Page<Event>>> = _events

    /**
     * Starts at java.util.Date's month, numbered 0 to 11; getEventList reads this field, not
     * month, on every request.
     */
    val monthField = ObservableField(getCurrentMonth())

    /**
     * Copied once at construction; later changes to monthField do not update it.
     */
    var month: Int = monthField.get() ?: 0
    private var job: Job? = null

    /**
     * Replaced by the pagination of each successful page; loadMore derives the next request from
     * its limit and offset.
     */
    var pagination: PagingState = PagingState(15, null, 0, 0)
        private set

    private val _navigation: MutableLiveData<EventCalendarNavigationArgs> = MutableLiveData()
    val navigation: LiveData<EventCalendarNavigationArgs> get() = _navigation

    fun onEventItemClick(event: Event) {
        navigate(EventCalendarNavigationOptions.EVENT_DETAIL, event)
    }

    override fun onRetryClick() {
        fetchData()
    }

    fun fetchData() {
        // Posted before the old job is cancelled, so observers see Loading even when a running
        // request is replaced.
        _events.postValue(Resource2.Loading())
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            // Always the first page of 15, whatever pagination currently holds.
            getEventList(15, 0)
        }
    }

    private fun getCurrentMonth(): Int = Date().month

    private suspend fun getEventList(limit: Long, offset: Long) {
        val eventFilter = listOf(
            EventFilter(monthField.get() ?: 0, null, EventFilterType.FROM_MONTH),
            EventFilter(0, null, EventFilterType.AGENDA_ENABLED),
        )

        when (val response = listEventUseCase(limit, offset, eventFilter)) {
            is Result.Success -> {
                val paginatedResponse = response.data
                // Stored before the value is posted, so a loadMore started by an observer already
                // sees the new offset.
                pagination = paginatedResponse.pagination
                _events.postValue(Resource2.Success(paginatedResponse))
            }
            is Result.Error -> _events.postValue(Resource2.Error(""))
        }
    }

    fun loadMore() {
        if (job?.isActive == true) {
            val previous = job
            job = viewModelScope.launch {
                // Wait for the running request before asking for the next page
                previous?.join()
                async {
                    // With limit 15 and offset 0 stored in pagination, this requests offset 15.
                    getEventList(pagination.limit, pagination.offset + pagination.limit)
                }
            }
            // A link that is cancelled, as fetchData does, cancels the request that it waits on as well.
            job?.invokeOnCompletion { previous?.cancel() }
        } else {
            // The previous job is not active on this path, so cancelling it has no effect on a
            // running request.
            job?.cancel()
            job = viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    getEventList(pagination.limit, pagination.offset + pagination.limit)
                }
            }
        }
    }

    private fun navigate(options: EventCalendarNavigationOptions, data: Any?) {
        _navigation.postValue(EventCalendarNavigationArgs(options, data))
    }
}
