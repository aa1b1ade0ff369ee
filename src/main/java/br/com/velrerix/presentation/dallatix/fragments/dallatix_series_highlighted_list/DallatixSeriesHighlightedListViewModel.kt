/*
 * Loads pages of Dallatix items through the sermon-observing use case and exposes them as LiveData
 * for a highlighted series list. Each request posts a Resource to dallatixListResponse. That
 * Resource is mapped into a nullable paged list, and the mapping also toggles showFragment. The
 * paging state of each emitted page sets the offset of the next request. Construction starts the
 * first load, and retry starts again from the initial state.
 */
package br.com.velrerix.presentation.dallatix.fragments.dallatix_series_highlighted_list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.domain.model.base.PagedList
import br.com.velrerix.domain.model.base.PagingState
import br.com.velrerix.domain.model.dallatix.Dallatix
import br.com.velrerix.presentation.model.Resource
import app.usecase.dallatix.ObserveDallatixSermons
import app.ui.callback.RetryListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DallatixSeriesHighlightedListViewModel(
    private val listPreachesUseCase: ObserveDallatixSermons,
    application: Application
) : AndroidViewModel(application),
    RetryListener {

    /**
     * Holds the request in flight. Each new request cancels it first, so a reload started during a
     * next-page load drops that page.
     */
    private var requestJob: Job? = null

    private val _dallatixListResponse: MutableLiveData<Resource<*>> = MutableLiveData()
    val dallatixListResponse: LiveData<Resource<*>> = _dallatixListResponse

    private val _paginationState: MutableLiveData<PagingState> by lazy {
        MutableLiveData(initialPaginationState())
    }
    private val paginationState: LiveData<PagingState> = _paginationState
    val showFragment: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * The lambda runs only while dallatixSeriesPagedList has an active observer, so the
     * showFragment updates happen only then. ERROR and other statuses map to null and leave
     * showFragment unchanged.
     */
    private val pagedPreaches: LiveData<PagedList<Dallatix>?> =
        Transformations.map(dallatixListResponse) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    showFragment.postValue(true)
                    resource.data as PagedList<Dallatix>
                }

                Status.LOADING -> {
                    showFragment.postValue(true)
                    null
                }

                Status.EMPTY_RESPONSE -> {
                    showFragment.postValue(false)
                    null
                }

                else -> null
            }
        }

    init {
        reloadPreaches()
    }

    val paginationStateMutable: LiveData<PagingState>
        get() = paginationState

    val dallatixSeriesPagedList: LiveData<PagedList<Dallatix>?>
        get() = pagedPreaches

    /**
     * Requests the page after the last one received, using that page's limit. For example, offset
     * 0 and limit 10 request 10 items at offset 10. No loading state is posted, and nothing
     * happens while the state is null.
     */
    fun loadNextPage() {
        _paginationState.value?.let { pagination ->
            getDallatixSeriesList(
                pagination.limit.toInt(),
                (pagination.offset + pagination.limit).toInt(),
                false
            )
        }
    }

    override fun onRetryClick() {
        reloadPreaches()
    }

    /**
     * Starts again from the initial paging state and posts a loading Resource before the first
     * result.
     */
    fun reloadPreaches() {
        initialPaginationState().let { pagination ->
            getDallatixSeriesList(pagination.limit.toInt(), pagination.offset.toInt(), true)
        }
    }

    private fun getDallatixSeriesList(
        limit: Int,
        offset: Int,
        showLoading: Boolean
    ) {
        requestJob?.cancel()

        requestJob = viewModelScope.launch {
            listPreachesUseCase.observeSermons(
                limit,
                offset,
                null,
                null,
                true
            ).onStart {
                if (showLoading) _dallatixListResponse.postValue(Resource.loading())
            }.catch {
                _dallatixListResponse.postValue(Resource.error(it))
            }.collect {
                // Paging state is posted before the Resource. A page with no items posts
                // EMPTY_RESPONSE, and the mapping then hides the fragment, on a later page too.
                _paginationState.postValue(it.pagingState)

                if (it.items.isEmpty()) {
                    _dallatixListResponse.postValue(Resource.empty())
                } else {
                    _dallatixListResponse.postValue(Resource.success(it))
                }
            }
        }
    }

    /**
     * Starting point for every reload and the first value of the paging LiveData.
     */
    private fun initialPaginationState(): PagingState {
        return PagingState(
            10L,
            null,
            0L,
            0L
        )
    }
}
