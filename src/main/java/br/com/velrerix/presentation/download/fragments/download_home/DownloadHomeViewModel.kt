/*
 * Loads a paged listing of download folders and records for one folder and exposes it, plus
 * several UI visibility flags, as LiveData. fetchData keeps a PagingState cursor between calls:
 * the first call seeds it and publishes a loading state, and later calls continue from the cursor
 * of the last emitted page. Each page collected from the observer replaces the cursor and sets the
 * loading and content flags from which lists are empty. It then publishes empty, success or, if
 * the flow fails, error.
 */
package br.com.velrerix.presentation.download.fragments.download_home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.download.DownloadFolderContent
import br.com.velrerix.domain.model.pagination.MaterialPageUtils
import br.com.velrerix.domain.model.base.PagingState
import download.DownloadRecordObserver
import app.ui.callback.RetryListener
import br.com.velrerix.presentation.model.Resource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class DownloadHomeViewModel(private val downloadHomeFlowUseCase: DownloadRecordObserver, private val dispatcher: CoroutineDispatcher = Dispatchers.IO) : ViewModel(), RetryListener {
    /**
     * Folder of the last fetch, kept as Long so onRetryClick can repeat the same request; null
     * means no folder filter was passed.
     */
    private var folderId: Long? = null
    /**
     * Paging cursor: null until the first fetchData call, then replaced by the meta of each
     * emitted page; nothing here sets it back to null.
     */
    private var meta: PagingState? = null
    private val fetchResult = MutableLiveData<Resource<DownloadFolderContent>>()
    val fetchResultState: LiveData<Resource<DownloadFolderContent>> get() = fetchResult

    private val initialLoading: MutableLiveData<Boolean> = MutableLiveData(true)
    private val _initialLoadingState: LiveData<Boolean> = initialLoading
    val initialLoadingState get() = _initialLoadingState

    val loading = MutableLiveData<Boolean>()
    val contentVisible = MutableLiveData<Boolean>()
    private val progressVisible = MutableLiveData<Boolean>()

    /**
     * Only the value 0 lets hideContent clear contentVisible; with the default -1, hideContent
     * does nothing.
     */
    private var selectedFolderId = -1L

    fun setSelectedFolderId(id: Long) {
        selectedFolderId = id
    }

    fun hideLoading() {
        loading.value = false
    }

    fun showLoading() {
        loading.value = true
    }

    fun hideInitialLoading() {
        initialLoading.value = false
    }

    fun showInitialLoading() {
        initialLoading.value = true
    }

    fun hideContent() {
        if (selectedFolderId == 0L) contentVisible.value = false
    }

    fun showContent() {
        contentVisible.value = true
    }

    override fun onRetryClick() {
        // Publishes loading here because fetchData only does so itself while meta is still null.
        fetchResult.value = Resource.loading()
        fetchData(folderId?.toInt())
    }

    fun fetchData(folderId: Int?) {
        if (meta == null) {
            fetchResult.value = Resource.loading()
            // Seeds the cursor so canLoadMore and nextPage have a state to work from on the first
            // page.
            meta = PagingState(0L, "next", 0L, 0L)
        } else {
            progressVisible.value = true
        }

        // When the cursor reports no more pages, nothing is launched and only the progress flag is
        // cleared.
        if (MaterialPageUtils.canLoadMore(meta!!)) {
            viewModelScope.launch {
                this@DownloadHomeViewModel.folderId = folderId?.toLong()

                // Requests pages of 15 items, with the page index taken from nextPage on the
                // current cursor.
                downloadHomeFlowUseCase.observeDownloadRecords(15, MaterialPageUtils.nextPage(meta!!).toInt(), this@DownloadHomeViewModel.folderId, null)
                        .catch { e ->
                            fetchResult.value = Resource.error(e)
                        }
                        .collect(object : FlowCollector<DownloadFolderContent> {
                            override suspend fun emit(value: DownloadFolderContent) {
                                // Stores the cursor first so the next fetchData call continues
                                // after this page.
                                meta = value.meta
                                when {
                                    value.records.isEmpty() && value.folders.isEmpty() -> {
                                        fetchResult.value = Resource.empty()
                                    }
                                    else -> {
                                        // loading follows the folders list: true when folders are
                                        // present, false when there are none.
                                        if (value.folders.isEmpty()) {
                                            hideLoading()
                                        } else {
                                            showLoading()
                                        }

                                        if (value.records.isEmpty()) {
                                            hideContent()
                                        } else {
                                            showContent()
                                        }

                                        fetchResult.value = Resource.success(value)
                                    }
                                }
                            }
                        })
            }
        }

        progressVisible.value = false
    }
}
