package br.com.velrerix.media

import androidx.lifecycle.LiveData
import app.data.repository.DownloadRepository
import br.com.velrerix.domain.model.download.DownloadFolderContent
import br.com.velrerix.presentation.di.DownloadHomeViewModelDefinition
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeViewModel
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.model.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DownloadHomeTest {
    private val media = MediaStub()
    private val koin = koinApplication { modules(module {
        single<DownloadRepository> { media.downloads }
        factory { params -> DownloadHomeViewModelDefinition(this, params) }
    }) }.koin

    @After
    fun stop() = media.stop()

    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
        observeForever { }
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            value?.let { if (done(it)) return it }
            Thread.sleep(10)
        }
        throw AssertionError("no value came: $value")
    }

    private fun open(folderId: Int?): Pair<DownloadHomeViewModel, DownloadFolderContent> {
        val viewModel = koin.get<DownloadHomeViewModel>()
        viewModel.fetchData(folderId)
        val result: Resource<DownloadFolderContent> = viewModel.fetchResultState.await { it.status != Status.LOADING }
        return viewModel to result.data!!
    }

    @Test
    fun theHomeShowsItsFoldersAndAFolderWithoutSubfoldersHidesTheStrip() {
        val (home, root) = open(null)
        assertEquals(listOf("Estudos bíblicos", "Boletins", "Células", "Louvor"), root.folders.map { it.title })
        assertEquals(true, home.loading.value)
        assertEquals(true, home.contentVisible.value)

        val (folder, inFolder) = open(4)
        assertTrue(inFolder.folders.isEmpty())
        assertEquals(false, folder.loading.value)
    }
}
