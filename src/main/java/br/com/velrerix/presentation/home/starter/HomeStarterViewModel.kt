/*
 * Holds the drawer home's view model and the invitation helper that both home view models share.
 * onHomeLoaded fills only the unread count and news holders of the base HomeViewModel, then marks
 * the home state Success. onUserUpdated posts UiState.Empty as a bare "done" signal. The
 * nomenclature LiveData comes straight from ObserveNomenclatureGroup when the view model is built.
 * inviteToTheApp is a ViewModel extension: it writes loading into the caller's LiveData, then
 * writes the share result from a coroutine on the main dispatcher.
 */
package br.com.velrerix.presentation.home.starter

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.main.core.domain.model.home.Home
import app.model.share.PreachShareRequest
import app.share.usecase.ShareUseCase
import app.shared.core.presentation.resource.Resource2
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import br.com.velrerix.domain.model.share.ShareSection
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.presentation.home.HomeViewModel
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.state.UiState
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.ktx.AppUpdateResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nomenclature2.FetchNomenclatures
import nomenclature2.IsNomenclatureStale
import nomenclature2.ObserveNomenclatureGroup
import nomenclature2.SaveNomenclatures
import nomenclature2.UpdateLastSync
import profile.ProfileFetcher

/**
 * The drawer home: the unread count and the news of the loaded home, the church's stored nomenclatures (the cells item's title),
 * the end of the user update (after which the institutional pages load), and the app's invitation to share.
 */
class HomeStarterViewModel(
    fetchProfileById: ProfileFetcher,
    fetchNomenclatures: FetchNomenclatures,
    private val shareUseCase: ShareUseCase,
    saveNomenclatures: SaveNomenclatures,
    isNomenclatureStale: IsNomenclatureStale,
    updateLastSync: UpdateLastSync,
    updateUserUseCase: UpdateUserUseCase,
    observeNomenclatureGroup: ObserveNomenclatureGroup,
    appUpdateManager: AppUpdateManager,
    application: Application,
) : HomeViewModel(
    fetchProfileById, fetchNomenclatures, saveNomenclatures, isNomenclatureStale, updateLastSync,
    updateUserUseCase, appUpdateManager, application
) {
    private val shareContent = MutableLiveData<Resource<PreachShareRequest>>()
    private val userUpdateState = MutableLiveData<UiState>()
    private val menuClicks = MutableLiveData<Unit>()
    /**
     * Obtained once at construction, so every observer shares this one source for the view model's
     * lifetime.
     */
    private val nomenclature: LiveData<NomenclatureGroup> = observeNomenclatureGroup.observe()

    override fun onHomeLoaded(home: Home) {
        getMutableUnreadCount().value = home.notification.totalUnread
        getMutableNews().value = home.news.map(getNewsUiConverter())
        getMutableHomeState().value = Resource2.Success(mapHomeToUiModel(home))
    }

    override fun onUserUpdated() {
        // postValue works from any thread, whichever thread the base class calls this on; the
        // Empty state holds no data and only marks completion.
        userUpdateState.postValue(UiState.Empty())
    }

    fun getNotificationCount(): LiveData<Int> = getUnreadCount()

    fun getUserUpdateState(): LiveData<UiState> = userUpdateState

    fun getNomenclature(): LiveData<NomenclatureGroup> = nomenclature

    fun getShareContent(): LiveData<Resource<PreachShareRequest>> = shareContent

    fun inviteFriends() = inviteToTheApp(shareUseCase, shareContent)

    /** A tap on the menu button, or a deep link that stands for it. */
    fun handleMenuButtonClick() {
        // Unit marks one click; setting value directly means this must run on the main thread.
        menuClicks.value = Unit
    }

    fun getMenuClicks(): LiveData<Unit> = menuClicks

    fun completeUpdate(result: AppUpdateResult.Downloaded) = onCompleteUpdatePressed(result)
}

/** Asks the share service for the app's own share address, to invite friends to it; [content] follows the request. */
fun ViewModel.inviteToTheApp(shareUseCase: ShareUseCase, content: MutableLiveData<Resource<PreachShareRequest>>) {
    // Loading is set synchronously, before the coroutine starts, so observers see it ahead of any
    // result.
    content.value = Resource.loading()
    viewModelScope.launch(Dispatchers.Main) {
        // Only the section is filled, with ShareSection.APP's value; the other four arguments stay
        // null.
        val request = PreachShareRequest(null, null, ShareSection.APP.value, null, null)
        // Result.Success becomes Resource.success with the returned request, and Result.Error
        // becomes Resource.Error with its message; viewModelScope cancels the call if the view
        // model is cleared.
        content.value = when (val result = shareUseCase.share(request)) {
            is Result.Success -> Resource.success(result.data)
            is Result.Error -> Resource.Error(result.errorMessage)
        }
    }
}
