/*
 * Loads one download by its id and shows its state to the screen as LiveData wrapped in Resource
 * states. Loading starts as soon as the view model is created, and a retry click runs the same
 * load again. A detail model is built from each successful load, and share reads that model's
 * title when it builds its request. A separate count flow for the same id starts only when
 * countDownload is called, and it posts to its own LiveData.
 */
package br.com.velrerix.presentation.download.pages.download_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.share.PreachShareRequest as ShareToBeRequest
import download.DownloadByIdObserver
import download.DownloadObserver
import app.share.usecase.ShareUseCase
import app.ui.callback.RetryListener
import app.download.filter.DownloadFilter as DetailListener
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.presentation.model.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DownloadDetailViewModel(
    val downloadId: Int,
    private val downloadDetailModelListener: DetailListener,
    private val viewDownloadFlowUseCase: DownloadByIdObserver,
    private val countDownloadFlowUseCase: DownloadObserver,
    private val shareUseCase: ShareUseCase
) : ViewModel(), RetryListener {

    private val downloadResponse = MutableLiveData<Resource<*>>()
    val downloadLiveData: LiveData<Resource<*>> = downloadResponse

    private val countDownloadState = MutableLiveData<Resource<*>>()
    val countDownloadLiveData: LiveData<Resource<*>> = countDownloadState

    /**
     * Holds null while loading or after an error, so observers must handle null. On success the
     * data is cast to Download, so the load flow must emit Download values.
     */
    val detailModelLiveData: LiveData<DownloadDetailModel?> = Transformations.map(downloadLiveData) {
        if (it.status == Status.SUCCESS) {
            DownloadDetailModel(
                it.data as Download,
                downloadDetailModelListener
            )
        } else {
            null
        }
    }

    private val shareState = MutableLiveData<Resource<*>>()
    val shareStateLiveData: LiveData<Resource<*>> = shareState

    private val shareSection: ShareSection = ShareSection.DOWNLOAD

    init {
        fetchData()
    }

    fun share() {
        // Loading is posted before the coroutine starts, so the UI sees it at once.
        shareState.postValue(Resource.loading())

        viewModelScope.launch(Dispatchers.IO) {
            // This is null if no successful load has arrived yet, and then the request is sent
            // with a null title.
            val detailModel = detailModelLiveData.value

            val response = shareUseCase.share(
                ShareToBeRequest(
                    downloadId,
                    null,
                    shareSection.value,
                    null,
                    detailModel?.title
                )
            )
            when (response) {
                is Result.Success -> shareState.postValue(Resource.success(response.data))
                is Result.Error -> shareState.postValue(Resource.error(Throwable("")))
            }
        }
    }

    /**
     * Retry starts a new load collection using the same id.
     */
    override fun onRetryClick() = fetchData()

    fun countDownload() {
        viewModelScope.launch {
            countDownloadFlowUseCase.observeDownload(downloadId, true)
                .onStart { countDownloadState.postValue(Resource.loading()) }
                .catch { countDownloadState.postValue(Resource.error(it)) }
                .collect { countDownloadState.postValue(Resource.success(it)) }
        }
    }

    fun fetchData() {
        viewModelScope.launch {
            // onStart posts loading before the first value arrives. catch turns a failure in the
            // flow into an error state. Each value the flow emits is posted as a success.
            viewDownloadFlowUseCase.observeDownloadById(downloadId)
                .onStart { downloadResponse.postValue(Resource.loading()) }
                .catch { downloadResponse.postValue(Resource.error(it)) }
                .collect { downloadResponse.postValue(Resource.success(it)) }
        }
    }
}
