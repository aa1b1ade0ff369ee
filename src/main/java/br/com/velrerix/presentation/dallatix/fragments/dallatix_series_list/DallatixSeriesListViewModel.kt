/*
 * Backs a screen that pages through dallatix series and, for some list types, offers a list of
 * small groups to choose from. Every series request goes through requestDallatixSeries, which
 * cancels any running collection, starts a new flow collection and posts Resource states to
 * dallatixListResponse. Mapped LiveData turn those states into a page or null and toggle
 * showFragment. The paging state of each collected page is kept so that loadNextPage can continue
 * from it with the last search, filters and small group id. When the params ask for it, small
 * groups are fetched at start; the first group becomes the selected one and sets the title, and
 * typing into searchText reselects a group by its exact name.
 */
package br.com.velrerix.presentation.dallatix.fragments.dallatix_series_list

import android.app.Application
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import app.model.paging.Page
import br.com.velrerix.domain.model.base.PagingState
import app.model.filter.Filter
import br.com.velrerix.domain.model.dallatix.DallatixSeries
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import app.usecase.dallatix.ObserveDallatixSeries
import app.smallgroup.usecase.SmallGroupListUseCase
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.model.Resource
import app.ui.callback.RetryListener
import br.com.velrerix.presentation.base.extensions.getString
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Holds both the series list and the small group state, and implements RetryListener so the screen
 * can retry whichever request it shows as failed.
 */
class DallatixSeriesListViewModel(
    val params: DallatixSeriesListParams,
    private val listDallatixSeriesUseCase: ObserveDallatixSeries,
    private val listSmallGroupsUseCase: SmallGroupListUseCase,
    application: Application
) : AndroidViewModel(application), RetryListener {

    /**
     * Written only through postValue, so the flow collectors can set it from any thread; the value
     * then arrives later on the main thread.
     */
    private val mutableDallatixListResponse = MutableLiveData<Resource<*>>()
    val dallatixListResponse: LiveData<Resource<*>> = mutableDallatixListResponse

    private val mutableSmallGroupListResponse = MutableLiveData<Resource<*>>()
    val smallGroupListResponse: LiveData<Resource<*>> = mutableSmallGroupListResponse

    /**
     * The search text of the last SEARCH request; it is reset to empty when both search and
     * filters are cleared, and loadNextPage reads it back.
     */
    val searchQuery = MutableLiveData("")
    /**
     * The filter list of the last SEARCH request; it is set to null when the search is cleared.
     */
    private val filters = MutableLiveData<List<Filter<Any>>?>()

    /**
     * Only one series collection runs at a time, so pages from an older query cannot overwrite the
     * results of a newer one.
     */
    private var listJob: Job? = null
    /**
     * Remembered from the last request so that paging and retry reuse the same group filter.
     */
    private var smallGroupId: Int? = null

    /**
     * pagingStateLiveData and getPagingStateMutable both resolve to this one instance, so values
     * posted during collection reach observers of the read-only view.
     */
    private val pagingStateLazy: Lazy<MutableLiveData<PagingState>> = lazy {
        MutableLiveData(createDefaultPagingState())
    }

    val pagingStateLiveData: LiveData<PagingState> = getPagingStateMutable()

    /**
     * Set to true on loading or success and to false on an empty response from either list.
     */
    val showFragment = MutableLiveData(true)

    // dallatix series list
    val dallatixSeriesList: LiveData<Page<DallatixSeries>?> = Transformations.map(dallatixListResponse) { resource ->
        when (resource.status) {
            // Loading gives no page but keeps the fragment visible.
            Status.LOADING -> {
                showFragment.postValue(true)
                null
            }
            Status.SUCCESS -> {
                showFragment.postValue(true)

                // This unchecked cast holds because success is posted only from the collector with
                // the page it received.
                resource.data as Page<DallatixSeries>
            }
            // This branch is also reached when a SEARCH is cleared or when the small group list
            // comes back empty.
            Status.EMPTY_RESPONSE -> {
                showFragment.postValue(false)
                null
            }
            else -> null
        }
    }

    // small group list
    val smallGroupList: LiveData<Page<SmallGroup>?> = Transformations.map(
        smallGroupListResponse
    ) { resource ->
        when (resource.status) {
            Status.SUCCESS -> {
                val response = resource.data as Page<SmallGroup>
                // Success is posted only for a non-empty page, so first() always finds an element
                // here.
                mutableSelectedSmallGroup.postValue(response.items.first())
                response
            }
            Status.EMPTY_RESPONSE -> {
                showFragment.postValue(false)
                null
            }
            else -> null
        }
    }

    // title
    val title = ObservableField(buildTitle())

    // small group selection
    val searchText = ObservableField("")

    /**
     * Supplied from outside through setSmallGroups; the name lookup in observeSearchText reads it.
     */
    val smallGroups = MutableLiveData<List<SmallGroup>>()

    val smallGroupSelected = ObservableField(false)

    /**
     * Becomes null when the typed text matches no group name.
     */
    private val mutableSelectedSmallGroup = MutableLiveData<SmallGroup?>()
    val selectedSmallGroup: LiveData<SmallGroup?> = mutableSelectedSmallGroup

    init {
        loadInitialData()
        observeSearchText()
    }

    /**
     * A first page of 10 items starting at offset 0.
     */
    private fun createDefaultPagingState(): PagingState = PagingState(10L, null, 0L, 0L)

    private fun getPagingStateMutable(): MutableLiveData<PagingState> = pagingStateLazy.value

    /**
     * A CATEGORY list puts the category name into its title string; that name is null when params
     * carry no category.
     */
    private fun buildTitle(): String = with(params.type) {
        when (this) {
            DallatixSeriesListType.CATEGORY -> this@DallatixSeriesListViewModel.getString(this.titleResourceId, params.category?.name)
            else -> {
                this@DallatixSeriesListViewModel.getString(this.titleResourceId)
            }
        }
    }

    fun requestDallatixSeries(
        limit: Int,
        offset: Int,
        showLoading: Boolean,
        search: String?,
        smallGroupId: Int?,
        filters: List<Filter<Any>>?
    ) {
        this.smallGroupId = smallGroupId

        // A SEARCH with neither text nor filters sends no request at all: it clears the stored
        // query, stops any running job and posts an empty result.
        if (this.params.type == DallatixSeriesListType.SEARCH) {
            if (search.isNullOrEmpty() && filters.isNullOrEmpty()) {
                searchQuery.postValue("")
                this.filters.postValue(null)
                listJob?.cancel()
                mutableDallatixListResponse.postValue(Resource.empty())
                return
            } else {
                this.filters.postValue(filters)
                searchQuery.postValue(search.orEmpty())
            }
        }

        listJob?.cancel()

        listJob = viewModelScope.launch {
            listDallatixSeriesUseCase.observeSeries(
                page = limit,
                pageSize = offset,
                featured = params.isFeatured,
                dallatixIds = smallGroupId?.let {
                    listOf(it)
                },
                thisWeek = params.isRecent,
                thisMonth = params.isPublic,
                dateStr = search,
                hasVideo = false,
                ids = if (params.hasCategory) {
                    // If hasCategory is set but category is null, the id 0 is sent.
                    listOf(params.category?.id ?: 0)
                } else {
                    null
                },
                dallatixSeriesFilterModelList = filters ?: emptyList()
            ).onStart {
                // Only first-page loads post loading, so fetching another page does not replace
                // the list shown with a loading state.
                if (showLoading) mutableDallatixListResponse.postValue(Resource.loading())
            }.catch { e ->
                mutableDallatixListResponse.postValue(Resource.error(e))
            }.collect { page ->
                getPagingStateMutable().postValue(page.pagingState)

                // Any page without items posts empty, and the map above then hides the fragment.
                if (page.items.isEmpty()) {
                    mutableDallatixListResponse.postValue(Resource.empty())
                } else {
                    mutableDallatixListResponse.postValue(Resource.success(page))
                }
            }
        }
    }

    /**
     * Always restarts from the default paging state, limit 10 and offset 0, with loading shown.
     */
    fun loadDallatixSeries(
        search: String? = null,
        smallGroupId: Int? = null,
        filters: List<Filter<Any>>? = null
    ) {
        val pagingState = createDefaultPagingState()
        requestDallatixSeries(pagingState.limit.toInt(), pagingState.offset.toInt(), true, search, smallGroupId, filters)
    }

    /**
     * Continues from the paging state of the last collected page; for example, limit 10 and offset
     * 20 request offset 30.
     */
    fun loadNextPage() {
        getPagingStateMutable().value?.let {
            requestDallatixSeries(
                it.limit.toInt(),
                (it.offset + it.limit).toInt(),
                false,
                searchQuery.value,
                smallGroupId,
                filters.value
            )
        }
    }

    /**
     * Matching is by exact name. Nothing happens until setSmallGroups has delivered a list.
     */
    private fun observeSearchText() {
        searchText.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                smallGroups.value?.let { groups ->
                    val selectedSmallGroup = groups.firstOrNull { selectedSmallGroup ->
                        selectedSmallGroup.name == (sender as ObservableField<*>).get()
                    }

                    mutableSelectedSmallGroup.postValue(selectedSmallGroup)
                }
            }
        })
    }

    /**
     * Posted, so a search change made before the value arrives finds no list.
     */
    fun setSmallGroups(smallGroups: List<SmallGroup>) {
        this.smallGroups.postValue(smallGroups)
    }

    /**
     * Setting searchText fires the callback from observeSearchText, which selects the group by its
     * name.
     */
    fun selectSmallGroup(smallGroup: SmallGroup) {
        searchText.set(smallGroup.name)
        smallGroupSelected.set(true)
    }

    override fun onRetryClick() {
        // Retries the small group fetch only if that is what failed; otherwise it reloads the
        // dallatix list from the first page.
        if (params.type == DallatixSeriesListType.SMALL_GROUP_SELECTION &&
            smallGroupListResponse.value?.status == Status.ERROR
        ) {
            fetchSmallGroupsData()
        } else {
            loadDallatixSeries(search = searchQuery.value, smallGroupId = smallGroupId, filters = filters.value)
        }
    }

    /**
     * Both requests launch in viewModelScope and run concurrently; neither waits for the other.
     */
    private fun loadInitialData() {
        if (params.loadOnStart) loadDallatixSeries()
        if (params.loadSmallGroups) fetchSmallGroupsData()
    }

    /**
     * Loading is posted when collection starts, and any failure in the flow becomes an error
     * Resource that onRetryClick checks.
     */
    private fun fetchSmallGroupsData() {
        viewModelScope.launch {
            listSmallGroupsUseCase.getSmallGroups(
                page = 0,
                pageSize = 0,
                contentOf = SmallGroupContentOf.VELRERIX_DALLATIX_SERIES
            ).onStart {
                mutableSmallGroupListResponse.postValue(Resource.loading())
            }.catch { e ->
                mutableSmallGroupListResponse.postValue(Resource.error(e))
            }.collect { page ->
                if (page.items.isNotEmpty()) {
                    // The title is rebuilt from the type's string resource with the first group's
                    // name.
                    title.set(
                        this@DallatixSeriesListViewModel.getString(
                            params.type.titleResourceId,
                            page.items.first().name
                        )
                    )
                    mutableSmallGroupListResponse.postValue(Resource.success(page))
                } else {
                    mutableSmallGroupListResponse.postValue(Resource.empty())
                    // An empty group list also empties the dallatix list, which hides the fragment
                    // through showFragment.
                    mutableDallatixListResponse.postValue(Resource.empty())
                }
            }
        }
    }
}
