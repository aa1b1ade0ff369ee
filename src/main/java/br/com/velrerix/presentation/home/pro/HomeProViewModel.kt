/*
 * Takes the Home that the base HomeViewModel loads and splits it into separate LiveData sections
 * for the pro home's tabs. The unread count, banners and news go into the base class's holders.
 * The featured preach, the preaches, a one-page preach Page and the radio items live here.
 * onHomeLoaded writes all of these sections and sets the home state to Success only after the
 * sections are filled, so observers of that state find them ready. The getters expose the fields
 * read-only, while moreClicks and shareContent carry taps and the invitation request out to the
 * screen.
 */
package br.com.velrerix.presentation.home.pro

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.home.pro.ui.RadioItem
import app.main.core.domain.model.home.Home
import app.main.core.ui.model.News2
import app.model.paging.Page
import app.model.preach.Preach
import app.model.share.PreachShareRequest
import app.share.usecase.ShareUseCase
import app.shared.core.presentation.resource.Resource2
import br.com.velrerix.domain.model.base.PagingState
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.presentation.home.HomeViewModel
import br.com.velrerix.presentation.home.starter.inviteToTheApp
import br.com.velrerix.presentation.model.Resource
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.ktx.AppUpdateResult
import nomenclature2.FetchNomenclatures
import nomenclature2.IsNomenclatureStale
import nomenclature2.SaveNomenclatures
import nomenclature2.UpdateLastSync
import profile.ProfileFetcher

/** The pro home: the loaded home split into the sections its tabs observe. */
class HomeProViewModel(
    fetchProfileById: ProfileFetcher,
    fetchNomenclatures: FetchNomenclatures,
    private val shareUseCase: ShareUseCase,
    saveNomenclatures: SaveNomenclatures,
    isNomenclatureStale: IsNomenclatureStale,
    updateLastSync: UpdateLastSync,
    updateUserUseCase: UpdateUserUseCase,
    appUpdateManager: AppUpdateManager,
    application: Application,
) : HomeViewModel(
    fetchProfileById, fetchNomenclatures, saveNomenclatures, isNomenclatureStale, updateLastSync,
    updateUserUseCase, appUpdateManager, application
) {
    private val featuredDallatix = MutableLiveData<Preach?>()
    private val preaches = MutableLiveData<List<Preach>>()
    private val radios = MutableLiveData<List<RadioItem>?>()
    private val dallatixPage = MutableLiveData<Page<Preach>>()
    /**
     * Carries no data: each Unit set here is one "more" tap for the observing screen to act on.
     */
    private val moreClicks = MutableLiveData<Unit>()
    private val shareContent = MutableLiveData<Resource<PreachShareRequest>>()

    override fun onHomeLoaded(home: Home) {
        getMutableUnreadCount().value = home.notification.totalUnread
        getMutableBanners().value = home.highlightedBanners.map(getBannerUiConverter())
        // The converter's result gets the domain item's url copied back onto it with copy, so the
        // UI item keeps that address whatever the converter produced.
        getMutableNews().value = home.news.map { getNewsUiConverter()(it).copy(url = it.url) }
        featuredDallatix.value = home.highlightedDallatix
        preaches.value = home.preaches
        // Wraps every preach as a single page: PagingState gets the list size as its first and
        // last arguments, with null and 0 in between, so three preaches give PagingState(3, null,
        // 0, 3).
        dallatixPage.value = Page(PagingState(home.preaches.size.toLong(), null, 0L, home.preaches.size.toLong()), home.preaches)
        radios.value = home.radios.map(::RadioItem)
        getMutableHomeState().value = Resource2.Success(mapHomeToUiModel(home))
    }

    fun getFeaturedDallatix(): LiveData<Preach?> = featuredDallatix

    fun getSections(): LiveData<List<News2>> = getNews()

    fun getTotalUnreadNotification(): LiveData<Int> = getUnreadCount()

    fun getPreaches(): LiveData<List<Preach>> = preaches

    fun getRadios(): LiveData<List<RadioItem>?> = radios

    fun getDallatixPage(): LiveData<Page<Preach>> = dallatixPage

    fun retry() = reloadHome()

    fun appUpdateResult(): LiveData<AppUpdateResult> = getAppUpdateResult()

    fun completeUpdate(result: AppUpdateResult.Downloaded) = onCompleteUpdatePressed(result)

    /** A tap on "more" from a payment link. */
    fun onMoreClick() {
        moreClicks.value = Unit
    }

    fun getMoreClicks(): LiveData<Unit> = moreClicks

    fun getShareContent(): LiveData<Resource<PreachShareRequest>> = shareContent

    /** The share entry of "more": the app's invitation. */
    fun inviteFriends() = inviteToTheApp(shareUseCase, shareContent)
}
