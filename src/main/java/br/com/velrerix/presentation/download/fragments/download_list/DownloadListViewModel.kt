package br.com.velrerix.presentation.download.fragments.download_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.pagination.MaterialPageUtils
import br.com.velrerix.domain.model.base.PagedList
import br.com.velrerix.domain.model.base.PagingState
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadCategory
import app.model.search.SearchEntity
import br.com.velrerix.domain.model.search.SearchType
import download.DownloadCategoryObserver
import download.DownloadObserver
import download.DownloadRecordObserver
import download.DownloadSearch
import app.search.usecase.SaveSearchUseCase
import br.com.velrerix.jesuscopy.R
import app.ui.callback.RetryListener
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.model.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Backs a download list that is loaded by search, by folder or from a page handed in, with offset
 * paging, optional categories and saving of search queries.
 */
class DownloadListViewModel(
    listParams: DownloadListParams?,
    private val listDownloadsFlowUseCase: DownloadSearch,
    private val countDownloadFlowUseCase: DownloadObserver,
    private val listCategoriesFlowUseCase: DownloadCategoryObserver,
    private val downloadHomeFlowUseCase: DownloadRecordObserver,
    private val saveSearchUseCase: SaveSearchUseCase,
) : ViewModel(), RetryListener {

    /**
     * With no params, the list defaults to a dallatix-related list that receives its data and does
     * not load on start.
     */
    var listParams = listParams ?: DownloadListParams(DownloadListType.DALLATIX_RELATED_LIST, DownloadListFrom.RECEIVE, false)

    private var categoryId: Long? = null

    private var currentFolderPath: String? = ""

    private val downloadListResponse = MutableLiveData<Resource<*>>(Resource.success(""))
    val downloadListResponseLive: LiveData<Resource<*>> = downloadListResponse

    private val loadMoreResponse = MutableLiveData<Resource<*>>()
    val loadMoreResponseLive: LiveData<Resource<*>> = loadMoreResponse

    private val loadingState = MutableLiveData(false)

    private val downloadListPage: LiveData<PagedList<Download>?> = Transformations.map(downloadListResponseLive) { resource ->
        when {
            Status.SUCCESS == resource.status && resource.data is PagedList<*> -> resource.data as PagedList<Download>
            // An empty result maps to an empty page rather than null, so observers can tell "no
            // results" apart from loading or error.
            Status.EMPTY_RESPONSE == resource.status -> emptyPage()
            else -> null
        }
    }

    private val isLoadingMore = MutableLiveData<Boolean>()
    private var searchJob: Job? = null

    private val categoryListResponse: MutableLiveData<Resource<*>> = MutableLiveData()
    private val categoryListResponseLive: LiveData<Resource<*>> = categoryListResponse
    private val categoryListPage: LiveData<PagedList<DownloadCategory>?> = Transformations.map(categoryListResponseLive) { resource ->
        when {
            Status.SUCCESS == resource.status -> resource.data as PagedList<DownloadCategory>
            else -> null
        }
    }

    val searchQuery = MutableLiveData("")

    private var fetchJob: Job? = null

    private val paginationStateLazy: Lazy<MutableLiveData<PagingState>> = lazy {
        MutableLiveData(
            createDefaultPaginationState(),
        )
    }

    /**
     * Reading this creates the holder on first access, seeded with the default state (limit 15,
     * offset 0).
     */
    private val paginationStateLive: LiveData<PagingState> get() = getPaginationStateHolder()

    init {
        // Only GET lists with loadOnStart fetch on creation. Other lists get their data through
        // showDownloadPage or an explicit fetchData.
        if (this.listParams.from == DownloadListFrom.GET && this.listParams.loadOnStart) fetchData(null)
        if (this.listParams.showCategories) fetchCategories()
    }

    fun getCategoryListLive() = categoryListPage

    fun getCategoryResponseLive() = categoryListResponseLive

    fun getDownloadListLive(): LiveData<PagedList<Download>?> = downloadListPage
    fun getPaginationStateLiveData(): LiveData<PagingState> = paginationStateLive
    fun getLoadingLive(): LiveData<Boolean> = isLoadingMore
    fun getLoadingState(): MutableLiveData<Boolean> = loadingState
    fun getPaginationStateHolder(): MutableLiveData<PagingState> {
        return paginationStateLazy.value
    }

    /**
     * Creates the initial [PagingState], with a limit of 15 and an offset of 0.
     *
     * @return A [PagingState] instance with default pagination settings.
     */
    fun createDefaultPaginationState(): PagingState {
        return PagingState(15, null, 0, 0)
    }

    fun fetchCategories() {
        viewModelScope.launch {
            listCategoriesFlowUseCase.observeDownloadCategories(0, 0).onStart {
                categoryListResponse.postValue(Resource.loading())
            }.catch { throwable ->
                categoryListResponse.postValue(Resource.error(throwable))
            }.collect { categories ->
                categoryListResponse.postValue(Resource.success(categories))
            }
        }
    }

    /**
     * Fetches data based on search query, category ID, and folder path.
     * This function initializes the data fetching process and manages pagination state.
     *
     * @param search Optional search query to filter the results.
     * @param category Optional category ID to filter the results. Defaults to null.
     * @param folderPath Optional folder path to filter the results. Defaults to null.
     */
    fun fetchData(
        search: String?,
        category: Long? = null,
        folderPath: String? = null,
    ) {
        // Set response state to loading
        downloadListResponse.postValue(Resource.loading())
        // Kept so that loadMore and onRetryClick reuse the same category filter.
        categoryId = category
        currentFolderPath = folderPath
        //Cancel any previous fetch job
        fetchJob?.cancel()

        // Launch a new coroutine to fetch data
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            val currentPage = createDefaultPaginationState()
            getPaginationStateHolder().postValue(currentPage)
            // postValue hands the new state to the main thread later, so this read can still see
            // the previous state. The request below therefore uses currentPage rather than the
            // holder's value.
            if (paginationStateLive.value != null) {
                if (listParams.isFromFolder) {
                    // The page and size arguments carry limit and offset, as their KDoc says. A
                    // fresh fetch asks for limit 15 at offset 0.
                    getDownloadListFromFolder(
                        page = currentPage.limit.toInt(),
                        size = currentPage.offset.toInt(),
                        categoryId = category,
                    )
                } else {
                    getDownloadList(
                        page = currentPage.limit.toInt(),
                        size = currentPage.offset.toInt(),
                        searchQuery = search,
                        categoryId = category,
                        folderPath = folderPath,
                    )
                }
            }
        }
    }

    /**
     * Loads the list of downloads based on search query and category ID with pagination.
     * Handles both search and regular download list scenarios, and updates LiveData accordingly.
     *
     * @param page The number of items to request.
     * @param size The offset to start from.
     * @param searchQuery Optional search query string to filter results.
     * @param categoryId Optional category ID to filter results.
     * @param folderPath Optional folder path to filter results.
     */
    suspend fun getDownloadList(
        page: Int,
        size: Int,
        searchQuery: String?,
        categoryId: Long? = null,
        folderPath: String? = "",
    ) {
        // Check if the download list type is SEARCH_LIST
        if (listParams.type == DownloadListType.SEARCH_LIST) {
            // Check if the searchQuery is null or empty
            if (searchQuery.isNullOrEmpty()) {
                // If it is, post the data as an empty page, clear the query and stop
                downloadListResponse.postValue(Resource.success(emptyPage()))
                // The query is cleared as well, so a later loadMore does not search with a stale
                // query.
                this.searchQuery.postValue("")
                return
            }
            // If it's not, post the searchQuery as is
            this.searchQuery.postValue(searchQuery)
        }

        // Call the list downloads use case with the provided parameters
        listDownloadsFlowUseCase.searchDownloads(
            page,
            size,
            searchQuery,
            categoryId?.let { listOf(it.toInt()) },
            folderPath,
        ).catch { exception ->
            // Catch any exceptions that occur during the flow
            if (exception !is CancellationException) {
                // If the exception is not a CancellationException, post an error status with the exception
                downloadListResponse.postValue(Resource.error(exception))
            }
            // Set the isLoadingMore LiveData to false
            isLoadingMore.postValue(false)
        }.collect { data ->
            // Collect the data from the flow
            if (data.items.isEmpty()) {
                // If the data list is empty, check whether this is the first page
                if (data.pagination.offset == createDefaultPaginationState().offset) {
                    // If it is the first page, post an empty response
                    downloadListResponse.postValue(Resource.empty())
                } else {
                    // Otherwise, post the data as is
                    downloadListResponse.postValue(Resource.success(data))
                }
            } else {
                // If the data list is not empty, post the data as is
                downloadListResponse.postValue(Resource.success(data))
            }
            // Update the paginationStateHolder LiveData with the new pagination state
            getPaginationStateHolder().postValue(data.pagination)
            // Set the isLoadingMore LiveData to false
            isLoadingMore.postValue(false)
        }
    }

    /**
     * Loads a list of downloads from a folder.
     * Collects the result and updates the UI state accordingly.
     * @param page The number of items to request.
     * @param size The offset to start from.
     * @param categoryId The ID of the category.
     */
    suspend fun getDownloadListFromFolder(page: Int, size: Int, categoryId: Long?) {
        downloadHomeFlowUseCase.observeDownloadRecords(
            page,
            size,
            listParams.folderId?.toLong(),
            categoryId?.let { listOf(it.toInt()) },
        ).catch {
            // Response error
            downloadListResponse.postValue(Resource.error(it))
            isLoadingMore.postValue(false)

        }.collect {
            // Pagination is posted before the list, so loadMore computes its next offset from the
            // page being shown.
            getPaginationStateHolder().postValue(it.pagination)
            isLoadingMore.postValue(false)
            if (it.downloads.isEmpty()) {
                // An empty page at the first offset (0) becomes an empty response. An empty later
                // page stays a success, so the list already shown is not replaced by the empty
                // state.
                if (it.pagination.offset == createDefaultPaginationState().offset) {
                    downloadListResponse.postValue(Resource.empty())
                } else {
                    downloadListResponse.postValue(
                        Resource.success(PagedList(it.pagination, it.downloads)))
                }
            } else {
                downloadListResponse.postValue(
                    Resource.success(PagedList(it.pagination, it.downloads)))
            }
        }
    }

    fun getTitle(): Int {
        // The when has no else branch, so a new DownloadListType value must be given a title here.
        return when (listParams.type) {
            DownloadListType.DALLATIX_RELATED_LIST,
            DownloadListType.DALLATIX_RELATED_LIST_ON_TAB,
            -> R.string.download_list_title_dallatix_related
            DownloadListType.SEARCH_LIST,
            DownloadListType.SIMPLE_LIST,
            DownloadListType.HOME_OR_FOLDER_RELATED_LIST,
            -> R.string.download_list_title
            DownloadListType.RELATED_LIST -> R.string.download_list_title_related
        }
    }

    /**
     * This cancels any running fetch, including a fresh fetchData still in progress.
     */
    fun loadMore() {
        // Cancel any previous fetch job
        fetchJob?.cancel()

        // Launch a new coroutine to fetch data
        fetchJob = viewModelScope.launch(Dispatchers.IO) {
            isLoadingMore.postValue(true)
            getPaginationStateHolder().value?.let { currentPage ->
                if (listParams.isFromFolder) {
                    // Asks for the next slice after the current pagination state, with the same
                    // limit and the category kept from the last fetchData.
                    getDownloadListFromFolder(
                        page = currentPage.limit.toInt(),
                        size = MaterialPageUtils.nextOffset(currentPage).toInt(),
                        categoryId = categoryId,
                    )
                } else {
                    // The folderPath given to fetchData is reused. The query is read back from
                    // searchQuery.
                    getDownloadList(
                        page = currentPage.limit.toInt(),
                        size = MaterialPageUtils.nextOffset(currentPage).toInt(),
                        searchQuery = searchQuery.value,
                        categoryId = categoryId,
                        folderPath = currentFolderPath,
                    )
                }
            }
        }
    }

    fun saveSearch(query: String) {
        if (query.isEmpty()) return

        // While a delayed save is still waiting, an immediate save is skipped. The delayed save
        // will store its own query.
        if (searchJob?.isActive == true) return

        searchJob?.cancel()

        viewModelScope.launch(Dispatchers.IO) {
            saveSearchUseCase.save(SearchEntity(query, SearchType.DOWNLOADS))
        }
    }

    fun saveSearchAfterDelayTime(query: String) {
        if (query.isEmpty()) return

        searchJob?.cancel()

        searchJob = viewModelScope.launch(Dispatchers.Default) {
            // Each call restarts the 3000 ms wait. Only the last query typed within that window is
            // saved.
            delay(3000L)
            // This job is done waiting, so it must not count as a pending save
            searchJob = null
            saveSearch(query)
        }
    }

    fun showDownloadPage(list: PagedList<Download>) {
        // Pagination is posted first so that loadMore continues from the page handed in.
        getPaginationStateHolder().postValue(list.pagination)
        downloadListResponse.postValue(Resource.success(list))
    }

    fun setLoading(isLoading: Boolean) {
        loadingState.postValue(isLoading)
    }

    override fun onRetryClick() {
        when (downloadListResponseLive.value?.status) {
            // Retry re-runs the list fetch with the last category and folder, and the stored query for a
            // search list. It runs only when the list is in error.
            Status.ERROR -> fetchData(
                if (listParams.type == DownloadListType.SEARCH_LIST) searchQuery.value else null,
                categoryId,
                currentFolderPath,
            )
            else -> {
                // Do nothing
            }
        }

        // Checked separately from the list, so one retry can re-run both the list and the
        // categories.
        when (categoryListResponseLive.value?.status) {
            Status.ERROR -> fetchCategories()
            else -> {
                // Do nothing
            }
        }
    }

    fun countDownload(downloadId: Int) {
        viewModelScope.launch {
            // Every call starts a separate collection, and all of them report to loadMoreResponse.
            countDownloadFlowUseCase.observeDownload(downloadId, true).onStart {
                loadMoreResponse.postValue(Resource.loading())
            }.catch {
                loadMoreResponse.postValue(Resource.error(it))
            }.collect { download ->
                loadMoreResponse.postValue(Resource.success(download))
            }
        }
    }

    companion object {
        fun emptyPage(): PagedList<Download> {
            // A zero limit and offset. Its offset equals the default first offset, so it reads as
            // a first page.
            return PagedList(PagingState(0, null, 0, 0), emptyList())
        }
    }
}
