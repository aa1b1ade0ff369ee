package br.com.velrerix.presentation.dallatix.pages.dallatix_detail

import android.app.Application
import android.text.Spannable
import androidx.core.text.HtmlCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.dallatix.Dallatix
import br.com.velrerix.domain.model.dallatix.DallatixPlayMedia
import app.shared.core.domain.model.share.DallatixShareRequest
import br.com.velrerix.domain.model.share.ShareSection
import app.usecase.dallatix.ObserveCategoryById
import app.usecase.dallatix.SubmitFeedback
import app.share.usecase.ShareUseCase
import app.ui.callback.RetryListener
import br.com.velrerix.presentation.feature.dallatix.state.DallatixDetailState
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.model.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class DallatixDetailViewModel(
    private val dallatixId: Int?,
    private val viewDallatixUseCase: ObserveCategoryById,
    updateDallatixPlayUseCase: SubmitFeedback,
    private val shareUseCase: ShareUseCase,
    application: Application
) : AndroidViewModel(application), RetryListener {
    private val dallatixResponse = MutableLiveData<Resource<Dallatix>>()
    val dallatixResult: LiveData<Resource<Dallatix>> = dallatixResponse

    private val playWorkInfo = MutableLiveData<WorkRequest>()

    /**
     * Loading and error states map to null. As a mapped LiveData, its value only updates while it
     * has an active observer, so dallatix.value stays null otherwise.
     */
    val dallatix = dallatixResult.map {
        if (it.status == Status.SUCCESS) {
            DallatixDetailModel(it.data as Dallatix)
        } else
            null
    }

    private val shareResponse = MutableLiveData<Resource<String>>()
    val shareResult: LiveData<Resource<String>> = shareResponse

    private val shareSection = ShareSection.DALLATIX

    private val actionState =
        MutableLiveData(DallatixDetailState(DallatixDetailAction.IDLE, null))
    val actions: LiveData<DallatixDetailState> = actionState

    fun getFormattedDescription(): String? {
        val description = dallatix.value?.description
        val descriptionFormatted = description?.let {
            // Newlines become <br /> because HTML parsing collapses them to spaces. toString then
            // strips the styling, keeping plain text.
            HtmlCompat.fromHtml(
                it.replace("\n", "<br />"),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            ) as Spannable?
        }
        return descriptionFormatted?.toString()
    }

    fun share() {
        shareResponse.postValue(Resource.loading())

        viewModelScope.launch(Dispatchers.Default) {
            val shareSectionValue = shareSection.value
            // Reads the source LiveData instead of dallatix, so it works without observers. shortUrl
            // is null until a successful load.
            val dallatix = dallatixResult.value?.data as? Dallatix
            val shortUrl = dallatix?.shortUrl

            val request =
                DallatixShareRequest(dallatixId, null, shareSectionValue, null, shortUrl)

            when (val response = shareUseCase.share(request)) {
                is Result.Success -> shareResponse.postValue(response.data.shareUrl?.let { Resource.success(it) } ?: Resource.error(Throwable("")))
                is Result.Error -> shareResponse.postValue(Resource.error(Throwable("")))
            }
        }
    }

    /*
    * Schedules a worker that sends the dallatix's play time
     */
    fun updatePlayTime(totalTime: Int, currentTime: Int, media: DallatixPlayMedia) {
        // With a null dallatixId no play-time work is scheduled.
        dallatixId?.let {
            viewModelScope.launch {
                val inputData =
                    DallatixSendPlayWorker.createInputData(it, totalTime, currentTime, media.name)
                // viewModelScope runs on the main thread, so setValue is allowed here, and the
                // value read back below is the request just built.
                playWorkInfo.value = OneTimeWorkRequest.Builder(DallatixSendPlayWorker::class.java)
                    .setInputData(inputData)
                    .build()

                WorkManager.getInstance(getApplication<Application>()).enqueue(playWorkInfo.value!!)
            }
        }
    }

    override fun onRetryClick() {
        fetchData()
    }

    /**
     * The description is null unless dallatix is observed and loaded.
     */
    fun addToMyList() {
        actionState.postValue(
            DallatixDetailState(
                DallatixDetailAction.ADD_TO_MY_LIST,
                getFormattedDescription()
            )
        )
    }

    fun fetchData() {
        // With a null dallatixId nothing is loaded and dallatixResult never emits.
        dallatixId?.let { id ->
            viewModelScope.launch {
                viewDallatixUseCase
                    .observeCategoryById(id)
                    .onStart { dallatixResponse.postValue(Resource.loading()) }
                    .catch {
                        dallatixResponse.postValue(Resource.error(it))
                    }
                    .collect {
                        dallatixResponse.postValue(Resource.success(it))
                    }
            }
        }
    }

    /**
     * Kept after every property initializer, because fetchData writes to dallatixResponse and would
     * find it uninitialized if this ran earlier.
     */
    init {
        fetchData()
    }
}
