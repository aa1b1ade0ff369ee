/*
 * Loads sermon 1 through its detail view model and asks it for a share link, both answered by the
 * media stub. The share use case is wired by hand over a ShareService on the stub's URL, and each
 * step waits with await until the status leaves LOADING before checking for SUCCESS.
 */
package br.com.velrerix.media

import br.com.velrerix.await
import androidx.lifecycle.LiveData
import app.mapper.share.ShareContentMapper
import app.mapper.share.ShareContentResponseMapper
import app.network.ApiClient
import app.share.usecase.ShareUseCase
import app.usecase.dallatix.ObserveCategoryById
import app.usecase.dallatix.SubmitFeedback
import br.com.velrerix.data.data_sources.share.ShareRemoteDataSourceImpl
import br.com.velrerix.data.network.service.ShareService
import br.com.velrerix.data.repository.ShareRepositoryImpl
import br.com.velrerix.presentation.dallatix.pages.dallatix_detail.DallatixDetailViewModel
import br.com.velrerix.presentation.model.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DallatixDetailShareTest {
    private val media = MediaStub()

    @After
    fun stop() = media.stop()

    @Test
    fun aSermonLoadsAndItsShareGivesTheServersAddress() {
        val share = ShareUseCase(ShareRepositoryImpl(
            ShareRemoteDataSourceImpl(ApiClient(media.stub.url()).createService(ShareService::class.java)),
            ShareContentResponseMapper(), ShareContentMapper()))
        val vm = DallatixDetailViewModel(1, ObserveCategoryById(media.dallatix), SubmitFeedback(media.dallatix), share,
            RuntimeEnvironment.getApplication())
        vm.fetchData()
        // Any non-LOADING status ends the wait, so an error fails this assertion instead of timing
        // out.
        assertEquals(Status.SUCCESS, vm.dallatixResult.await { it.status != Status.LOADING }.status)

        vm.share()
        val shared = vm.shareResult.await { it.status != Status.LOADING }
        assertEquals(Status.SUCCESS, shared.status)
        // The shared data is the link text, checked only for its http start.
        assertTrue(shared.data!!.startsWith("http"))
    }
}
