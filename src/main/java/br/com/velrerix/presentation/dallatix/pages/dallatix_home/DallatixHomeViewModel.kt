/*
 * Publishes a home screen's categories as LiveData. On construction it launches a coroutine that
 * collects the use case's category flow into a private Resource holder. The holder is set to
 * loading when collection starts, to error if the flow throws, and to success for each emitted
 * page. categories maps that holder to the page on success and to null otherwise. A separate
 * resultState holds screen-level loading or error state, driven by retry clicks, showError and a
 * failure counter.
 */
package br.com.velrerix.presentation.dallatix.pages.dallatix_home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.base.PagedList
import br.com.velrerix.domain.model.preach.DallatixCategory
import app.usecase.dallatix.ObserveDallatixCategories
import app.ui.callback.RetryListener
import br.com.velrerix.presentation.common.view.error.ErrorView
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.presentation.model.Resource
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DallatixHomeViewModel(
    private val onErrorView: ErrorView,
    private val listDallatixCategoriesUseCase: ObserveDallatixCategories,
    application: Application
) : AndroidViewModel(application), RetryListener {

    /**
     * Grows by one on each recordFailure call and is never reset in this class.
     */
    var retryCount = 0
    val maxRetries = 6

    /**
     * Starts as loading, so observers see a loading state before any result arrives.
     */
    val resultState = MutableLiveData<Resource<*>>(Resource.loading())

    private val _categoryListResponse = MutableLiveData<Resource<*>>()
    val categoryListResponse: LiveData<Resource<*>> =
        _categoryListResponse

    val categories: LiveData<PagedList<DallatixCategory>?>

    val currentIndex: MutableLiveData<Int> = MutableLiveData(0)

    init {
        fetchCategories()
        // The map reruns extractCategories on every change of categoryListResponse while it has an
        // active observer.
        categories = Transformations.map(categoryListResponse) {
            extractCategories(
                it
            )
        }
    }

    private fun extractCategories(resource: Resource<*>)
            : PagedList<DallatixCategory>? {
        return when (resource.status) {
            // Only SUCCESS yields a page, so the loading set by onStart clears categories to null
            // until a page arrives.
            Status.SUCCESS -> resource.data as PagedList<DallatixCategory>
            else -> null
        }
    }

    /**
     * Screen state returns to loading before the retry is handed to the error view.
     */
    override fun onRetryClick() {
        resultState.value = Resource.loading()
        onErrorView.onRetryClick()
    }

    fun showError() {
        resultState.value = Resource.error(Throwable(""))
    }

    private fun fetchCategories() {
        viewModelScope.launch {
            // After catch posts an error the flow is finished, so no more pages arrive unless
            // something collects it again.
            listDallatixCategoriesUseCase.observeCategories(0, 0, false, false)
                .onStart { _categoryListResponse.value = Resource.loading() }
                .catch { _categoryListResponse.value = Resource.error(it) }
                .collect(CategoriesEmitter())
        }
    }

    // Once the counter reaches the limit, an empty success state is published
    fun recordFailure(){
        retryCount++
        if (retryCount >= maxRetries) {
            resultState.value = Resource.success("")
        }
    }

    /**
     * Assigning with value is allowed here because viewModelScope runs on the main dispatcher.
     */
    private inner class CategoriesEmitter : FlowCollector<PagedList<DallatixCategory>> {
        override suspend fun emit(value: PagedList<DallatixCategory>) {
            _categoryListResponse.value = Resource.success(value)
        }
    }
}
