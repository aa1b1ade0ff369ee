/*
 * Loads pages of Dallatix items for a list screen and publishes them through LiveData. Each load
 * cancels any running job and collects one of two use case flows, chosen by params.isRelated.
 * Every emitted page writes its paging into the pagination LiveData and a Resource into the result
 * LiveData; the items LiveData is derived from result. The first page loads at construction when
 * params.loadOnStart is set, and again on retry; later pages move the offset forward by the stored
 * limit.
 */
package br.com.velrerix.presentation.dallatix.fragments.dallatix_list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.base.PagedList
import br.com.velrerix.domain.model.base.PagingState
import br.com.velrerix.domain.model.dallatix.Dallatix
import app.usecase.dallatix.ObserveGroupContent
import app.usecase.dallatix.ObserveDallatixSermons
import br.com.velrerix.presentation.base.extensions.getString
import app.ui.callback.RetryListener
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.model.Status
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DallatixListViewModel(
    private val params: DallatixListParams,
    private val listRelatedPreachesUseCase: ObserveGroupContent,
    private val listPreachesUseCase: ObserveDallatixSermons,
    application: Application
) : AndroidViewModel(application), RetryListener {
    private val orderField = "published_at"

    /**
     * Holds the running collection so that a new load can cancel it before starting.
     */
    private var loadJob: Job? = null

    private val resultMutable = MutableLiveData<Resource<PagedList<Dallatix>>>()
    private val result get() = resultMutable

    private val paginationLazy = lazy {
        MutableLiveData(
            createInitialPagination()
        )
    }
    val paginationLiveData get() = paginationLazy.value
    private val pagination = paginationLiveData

    /**
     * Recomputed on every result change, so a loading, empty or error resource clears the exposed
     * list to null.
     */
    private val preaches = Transformations.map(result) { toPagedPreaches(it) }

    val title: String get() = getString(params.type.titleResourceId, params.titleArgument)
    val dallatixListParams get() = params
    val resultLiveData get() = result as LiveData<Resource<PagedList<Dallatix>>>
    val paginationState get() = pagination as LiveData<PagingState>
    val preachesLiveData get() = preaches as LiveData<PagedList<Dallatix>?>

    init {
        if (params.loadOnStart) loadFirstPage()
    }

    private fun toPagedPreaches(resource: Resource<PagedList<Dallatix>>): PagedList<Dallatix>? =
        if (resource.status == Status.SUCCESS) resource.data as PagedList<Dallatix> else null

    fun createInitialPagination(): PagingState {
        // The 10 matches the limit that loadFirstPage requests.
        return PagingState(10L, null, 0L, 0L)
    }

    fun loadNextPage() {
        loadJob?.cancel()
        // With stored paging limit 10 and offset 20, this requests 10 items at offset 30; nothing
        // is fetched while the value is null.
        paginationLiveData.value?.let { pagination ->
            fetchPreaches(
                limit = pagination.limit.toInt(),
                offset = (pagination.offset + pagination.limit).toInt(),
                showLoading = false
            )
        }
    }

    /**
     * Sets list and paging directly without cancelling loadJob, so a running load can still
     * overwrite both.
     */
    fun postResult(list: PagedList<Dallatix>) {
        resultMutable.value = Resource.success(list)
        paginationLiveData.value = list.paging
    }

    override fun onRetryClick() {
        loadFirstPage()
    }

    fun loadFirstPage() {
        // Skipped while pagination has no value.
        if (paginationLiveData.value != null) fetchPreaches(
            limit = 10,
            offset = 0,
            showLoading = true
        )
    }

    fun fetchPreaches(limit: Int, offset: Int, showLoading: Boolean) {
        // Without this, an older in-flight page could be written after a newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // A null dallatixId is sent as 0.
            val flowResult = if (params.isRelated)
                listRelatedPreachesUseCase.observeGroupContent(
                    params.dallatixId ?: 0,
                    limit,
                    offset,
                    params.filter
                )
            else
                listPreachesUseCase.observeSermons(
                    limit,
                    offset,
                    params.filter,
                    orderField,
                    null
                )

            flowResult
                .onStart {
                    // Only first-page loads emit loading, so paging onward keeps the current list
                    // visible.
                    if (showLoading) {
                        resultMutable.value = Resource.loading()
                    }
                }
                .catch {
                    // Any flow exception becomes an error resource, and pagination keeps its last
                    // value.
                    resultMutable.value = Resource.error(it)
                }
                .collect { page ->
                    paginationLiveData.value = page.paging
                    // An empty page is reported as empty rather than success, and any non-success
                    // status maps the dallatix list to null.
                    if (page.items.isEmpty()) {
                        resultMutable.value = Resource.empty()
                    } else {
                        resultMutable.value = Resource.success(page)
                    }
                }
        }
    }
}
