/*
 * Drives a series detail screen: it loads one series by its id into a LiveData of Resource states,
 * maps success into a detail model, and shares the series on request. Loading starts on
 * construction and again on each retry, collecting the use case's flow as loading, then success
 * per emitted item, or error if the flow throws. Sharing reads the title from the last loaded
 * response.
 */
package br.com.velrerix.presentation.dallatix.pages.dallatix_series_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.dallatix.DallatixSeries
import app.shared.core.domain.model.share.DallatixShareRequest
import br.com.velrerix.domain.model.share.ShareSection
import app.usecase.dallatix.ObserveSeriesById
import app.share.usecase.ShareUseCase
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.model.Status
import app.ui.callback.RetryListener

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DallatixSeriesDetailViewModel(
    private val dallatixSeriesId: Int,
    private val viewDallatixSeriesUseCase: ObserveSeriesById,
    private val shareUseCase: ShareUseCase,
) : ViewModel(), RetryListener {
    /**
     * Latest load state, written only by the collector in fetchData, which runs on
     * viewModelScope's main dispatcher, so plain value assignment is allowed.
     */
    private val _dallatixSeriesResponse = MutableLiveData<Resource<*>>()
    val dallatixSeriesResponse: LiveData<Resource<*>> get() = _dallatixSeriesResponse

    private val _shareResponse = MutableLiveData<Resource<*>>()
    val shareResponse: LiveData<Resource<*>> get() = _shareResponse

    /**
     * Its value is sent as the section field of every share request.
     */
    private val shareSection = ShareSection.DALLATIX_SERIES

    /**
     * Emits null for every non-success status, so observers see null while loading and after an
     * error. On success, data is cast to DallatixSeries and throws if it holds another type.
     */
    val dallatixSeriesDetail: LiveData<DallatixSeriesDetailModel> = Transformations.map(_dallatixSeriesResponse) {
        if (it.status == Status.SUCCESS) {
            DallatixSeriesDetailModel(
                it.data as DallatixSeries
            )
        } else
            null
    }

    init {
        fetchData()
    }

    override fun onRetryClick() {
        fetchData()
    }

    /**
     * Each call launches a new collection, and every item the flow emits replaces the state with a
     * fresh success.
     */
    fun fetchData() {
        viewModelScope.launch {
            viewDallatixSeriesUseCase.observeSeriesById(dallatixSeriesId)
                .onStart { _dallatixSeriesResponse.value = Resource.loading() }
                .catch { cause -> _dallatixSeriesResponse.value = Resource.error(cause) }
                .collect { _dallatixSeriesResponse.value = Resource.success(it) }
        }
    }

    fun share() {
        // Setting value directly requires share to be called on the main thread, and it lets
        // observers see loading before the IO work starts.
        _shareResponse.value = Resource.loading()
        viewModelScope.launch(Dispatchers.IO) {
            // If the series has not loaded yet, data is not a DallatixSeries and the title is sent
            // as null.
            val res = shareUseCase.share(
                DallatixShareRequest(
                    dallatixSeriesId,
                    null,
                    shareSection.value,
                    null,
                    (dallatixSeriesResponse.value?.data as? DallatixSeries)?.title
                )
            )

            // Runs on a background dispatcher, so results are posted to the main thread
            when (res) {
                is Result.Success -> _shareResponse.postValue(Resource.success(res.data))
                is Result.Error -> _shareResponse.postValue(Resource.error(Throwable("")))
            }
        }
    }

    fun noop() {

    }
}
