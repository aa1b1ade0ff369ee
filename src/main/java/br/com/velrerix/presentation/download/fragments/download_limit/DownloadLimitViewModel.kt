/*
 * Holds the state for a download-limit screen: the loaded download, the chosen plan and the result
 * of counting the download. loadDownload must run first, because countDownload and selectPlan read
 * the lateinit download. countDownload passes the download id and selected plan id to the use case
 * and publishes loading, error or success through uiState.
 */
package br.com.velrerix.presentation.download.fragments.download_limit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.subscription.SubscriptionPlan
import br.com.velrerix.domain.usecase.download.CountDownloadFlowUseCase
import br.com.velrerix.presentation.model.Resource
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DownloadLimitViewModel(private val countDownloadFlowUseCase: CountDownloadFlowUseCase) : ViewModel() {
    private val mutableUiState = MutableLiveData<Resource<*>>()
    val uiState: LiveData<Resource<*>> = mutableUiState

    private val mutableMultiplePlans = MutableLiveData<Boolean>()
    val multiplePlans: LiveData<Boolean> = mutableMultiplePlans

    private val mutableSelectedPlan = MutableLiveData<SubscriptionPlan>()
    val selectedPlan: LiveData<SubscriptionPlan> = mutableSelectedPlan

    /**
     * Stays 0 until selectPlan runs, and countDownload sends whatever value is held.
     */
    private var selectedPlanId = 0

    private lateinit var download: Download

    fun countDownload() {
        viewModelScope.launch {
            countDownloadFlowUseCase.observeDownload(download.id!!, false, selectedPlanId)
                .onStart { mutableUiState.value = Resource.loading() }
                .catch { e -> mutableUiState.value = Resource.error(e) }
                .collect { download -> mutableUiState.value = Resource.success(download) }
        }
    }

    fun loadDownload(download: Download) {
        mutableUiState.value = Resource.idle()
        this.download = download
        // Set to true only for two or more subscriptions, so a list of size 1 gives false.
        mutableMultiplePlans.value = download.subscriptionsList!!.size > 1
    }

    fun selectPlan(selectedPlanId: Int) {
        this.selectedPlanId = selectedPlanId
        // first throws NoSuchElementException when no subscription id, converted to Int, matches.
        mutableSelectedPlan.value = download.subscriptionsList!!.first { it.id?.toInt() == selectedPlanId }
    }
}
