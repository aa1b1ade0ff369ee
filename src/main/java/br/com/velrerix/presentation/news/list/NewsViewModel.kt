package br.com.velrerix.presentation.news.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.mobile.client.domain.model.paging.hasNextPage
import app.mobile.core.presentation.common.category.CategoryItem
import app.shared.core.domain.model.paging.PagingUtils
import br.com.velrerix.common.model.Result
import br.com.velrerix.core.model.page.Page
import br.com.velrerix.core.model.page.PageMeta
import br.com.velrerix.domain.model.base.PagingState
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.ui.resource.ResourceState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import news2.FetchNews
import news2.NewsCategoriesUseCase

/**
 * The news list: the categories to filter by and the news, page by page, of the chosen category (or of all). A first
 * page without news is Empty; a failed load is an Error with the server's message or a generic one.
 */
class NewsViewModel(
    application: Application,
    private val fetchNews: FetchNews,
    private val newsCategoriesUseCase: NewsCategoriesUseCase
) : AndroidViewModel(application) {

    private val categoriesMutable = MutableLiveData<ResourceState<List<CategoryItem>>>()
    val categoriesResult: LiveData<ResourceState<List<CategoryItem>>> = categoriesMutable

    private val newsMutable = MutableLiveData<ResourceState<Page>>()
    val newsResult: LiveData<ResourceState<Page>> = newsMutable

    private var category: CategoryItem? = null
    private var pagingState: PagingState? = null
    private var loading = false
    private var loadJob: Job? = null

    init {
        refresh()
    }

    /** Loads the categories if they aren't there yet, and the news from where the list stands. */
    fun refresh() {
        if (categoriesMutable.value !is ResourceState.Success) loadCategories()
        loadNextPage()
    }

    /** Starts the list over from its first page. */
    fun reset() {
        pagingState = null
    }

    fun clearCategory() {
        category = null
    }

    /** Filters by [category] (null: all news) and loads its first page. */
    fun setCategory(category: CategoryItem?) {
        this.category = category
        loadJob?.cancel()
        loading = false
        reset()
        loadNextPage()
    }

    fun hasFilter() = category != null

    fun hasMorePages() = pagingState?.hasNextPage() ?: true

    fun loadNextPage() {
        if (loading || !hasMorePages()) return
        loading = true
        val offset = pagingState?.let { PagingUtils.offsetOf(it) } ?: 0L
        val categoryId = category?.id
        loadJob = viewModelScope.launch {
            val result = fetchNews.fetchNews(offset, categoryId)
            loading = false
            if (categoryId != category?.id) return@launch
            when (result) {
                is Result.Success -> {
                    val page = result.data
                    pagingState = page.meta
                    newsMutable.value = if (page.items.isEmpty() && page.meta.offset == 0L) {
                        ResourceState.Empty()
                    } else {
                        val meta = page.meta
                        val number = if (meta.limit > 0) meta.offset / meta.limit else 0L
                        ResourceState.Success(Page(page.items, PageMeta(number, meta.offset, meta.limit, meta.totalCount, meta.hasNextPage())))
                    }
                }
                is Result.Error -> newsMutable.value = ResourceState.Error(errorText(result))
            }
        }
    }

    private fun loadCategories() {
        viewModelScope.launch {
            categoriesMutable.value = when (val result = newsCategoriesUseCase.fetchCategories()) {
                is Result.Success -> ResourceState.Success(result.data)
                is Result.Error -> ResourceState.Error(errorText(result))
            }
        }
    }

    private fun errorText(error: Result.Error): String =
        error.errorMessage ?: getApplication<Application>().getString(
            if (error.type == Result.Error.Type.NETWORK) R.string.live_home_msg_internet_error else R.string.news_list_msg_error
        )
}
