package br.com.velrerix.presentation.home

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.core.common.infra.util.AppInfo
import app.main.core.domain.model.home.Home
import app.domain.model.home.HomeBanner
import app.domain.model.home.HomeNews
import app.mobile.core.domain.model.nomenclature.Nomenclature
import app.model.paging.Page
import profile.ProfileFetcher
import nomenclature2.FetchNomenclatures
import nomenclature2.IsNomenclatureStale
import nomenclature2.SaveNomenclatures
import nomenclature2.UpdateLastSync
import app.mobile.core.presentation.common.extensions.StringResolver
import app.mobile.core.presentation.common.EventGalleryItem
import app.shared.core.presentation.resource.Resource2
import app.home.pro.list.HomeUiState
import app.main.core.ui.model.News2
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.models.BasicUserPerson
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.ktx.AppUpdateResult
import com.google.android.play.core.ktx.requestUpdateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlin.math.max

abstract class HomeViewModel(
    private val homeUseCase: ProfileFetcher,
    private val getNomenclaturesUseCase: FetchNomenclatures,
    private val updateNomenclaturesUseCase: SaveNomenclatures,
    private val checkTimeToUpdateNomenclatures: IsNomenclatureStale,
    private val setTimeToUpdateNomenclatures: UpdateLastSync,
    private val updateUserUseCase: UpdateUserUseCase,
    appUpdateManager: AppUpdateManager,
    application: Application
) : AndroidViewModel(application), LifecycleObserver {

    private val nomenclatures: LiveData<Page<Nomenclature>> = liveData {
        if (!checkTimeToUpdateNomenclatures.isStale()) return@liveData

        val result = getNomenclaturesUseCase.fetchNomenclatures()

        if (result !is Result.Success) return@liveData

        emit(result.data)

        setTimeToUpdateNomenclatures.markSynced()

        // salvar as nomenclaturas obtidas em segundo plano
        viewModelScope.launch(Dispatchers.IO) {
            updateNomenclaturesUseCase.save(result.data.items)
        }
    }

    private val exceptionHandler = LoggingExceptionHandler()

    private var appUpdateResult = appUpdateManager.requestUpdateFlow().asLiveData(exceptionHandler)

    private val unreadCount: MutableLiveData<Int> = MutableLiveData(0)

    private val banners = MutableLiveData<List<EventGalleryItem>>()

    private val news = MutableLiveData<List<News2>>()

    private val homeState = MutableLiveData<Resource2<HomeUiState>>()

    init {
        loadHome()

        // atualizar o usuário
        updateUser()
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                val isReadAll = it.getBooleanExtra("PARAM_UPDATE_READ_ALL", false)

                unreadCount.value = when (isReadAll) {
                    true -> 0
                    false -> max(unreadCount.value!! - 1, 0)
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun registerNotificationBroadcast() {
        LocalBroadcastManager.getInstance(getApplication()).registerReceiver(
            broadcastReceiver,
            IntentFilter("br.com.velrerix.jesuscopy.UPDATE_UNREAD_NOTIFICATION")
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun unregisterNotificationBroadcast() {
        LocalBroadcastManager.getInstance(getApplication())
            .unregisterReceiver(broadcastReceiver)
    }

    fun getHomeState(): LiveData<Resource2<HomeUiState>> = homeState

    fun getMutableHomeState(): MutableLiveData<Resource2<HomeUiState>> = homeState

    fun getNews(): LiveData<List<News2>> = news

    fun getMutableNews(): MutableLiveData<List<News2>> = news

    fun getNomenclatures(): LiveData<Page<Nomenclature>> = nomenclatures

    fun getMutableUnreadCount(): MutableLiveData<Int> = unreadCount

    fun getUnreadCount(): LiveData<Int> = unreadCount

    fun getUser(): BasicUserPerson? = AppInfo.getInstance().getUser()

    fun getAppUpdateResult(): LiveData<AppUpdateResult> = appUpdateResult

    fun loadHome() {
        viewModelScope.launch(Dispatchers.Main) {
            getMutableHomeState().value = Resource2.Empty()

            when (val result = homeUseCase.fetch()) {
                is Result.Success -> onHomeLoaded(result.data)

                is Result.Error -> showError(result)
            }
        }
    }

    fun onCompleteUpdatePressed(updateResult: AppUpdateResult.Downloaded) {
        viewModelScope.launch {
            updateResult.completeUpdate()
        }
    }

    abstract fun onHomeLoaded(home: Home)

    private fun showError(e: Result.Error) {
        val message = e.errorMessage

        val msg = if (message.isNullOrBlank()) {
            val msgResult = when (e.type) {
                Result.Error.Type.NETWORK -> R.string.home_msg_loading_internet_error
                else -> R.string.home_msg_loading_generic_error
            }
            StringResolver.getString(this, msgResult)
        } else {
            message
        }

        getMutableHomeState().value = Resource2.Error(msg)
    }

    fun reloadHome() {
        loadHome()
    }

    fun updateUser() {
        viewModelScope.launch(Dispatchers.IO) {
            updateUserUseCase.updateUser()
                .catch {
                    // erros ao atualizar o usuário são ignorados
                }.collect { result ->
                    if (result is Result.Success) {
                        AppInfo.getInstance().setUser(result.data)
                    }
                }
            onUserUpdated()
        }
    }

    /** Called on the IO dispatcher once the user update has ended, whatever its outcome. */
    protected open fun onUserUpdated() {}

    fun getBannerUiConverter(): (HomeBanner) -> EventGalleryItem = { banner ->
        EventGalleryItem(banner.title, banner.imageUrl ?: "", banner.isVideo, banner.linkUrl)
    }

    fun mapHomeToUiModel(home: Home): HomeUiState {
        return HomeUiState(
            hasLiveNow = home.highlightedLives.isNotEmpty(),
            hasNews = home.news.isNotEmpty(),
            hasBanners = home.highlightedBanners.isNotEmpty(),
            hasLatestPreaches = home.preaches.isNotEmpty(),
            hasHighlightDallatix = home.highlightedDallatix != null,
            hasMoreNews = home.hasNextNews
        )
    }

    fun getNewsUiConverter(): (HomeNews) -> News2 = { news ->
        News2(
            news.id,
            news.title,
            news.description,
            news.publishDate,
            news.imageUrl,
            news.smallGroups?.map { it.name ?: "" } as ArrayList<String>?,
            news.isHighlighted
        )
    }

    fun getBanners(): LiveData<List<EventGalleryItem>> = banners

    fun getMutableBanners(): MutableLiveData<List<EventGalleryItem>> = banners
}
