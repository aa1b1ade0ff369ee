/*
 * Runs the download home and list view models through a Koin container built by koinApplication,
 * separate from the global context. Its module exposes media.downloads as the repository, along
 * with the use cases over it and a search-saving use case over Room. The view models come from
 * factories, so each get returns a new one. open fetches a folder and waits for its result; the
 * tests then check folders, visibility flags, categories and a category filter.
 */
package br.com.velrerix.media

import br.com.velrerix.await
import androidx.lifecycle.LiveData
import app.data.repository.DownloadRepository
import br.com.velrerix.domain.model.download.DownloadFolderContent
import app.core.mapper.ListMapper
import app.repository.SearchRepositoryImpl
import app.search.SearchHistoryRepositoryImpl
import app.search.usecase.SaveSearchUseCase
import app.shared.core.data.local.mapper.SearchTableToEntityMapper
import app.shared.core.data.local.mapper.SearchToTableMapper
import br.com.velrerix.data.room.database.SearchRoomDatabase
import br.com.velrerix.presentation.di.DownloadHomeViewModelDefinition
import br.com.velrerix.presentation.di.DownloadListViewModelDefinition
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFrom
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListParams
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListType
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListViewModel
import download.DownloadCategoryObserver
import download.DownloadObserver
import download.DownloadSearch
import br.com.velrerix.presentation.download.fragments.download_home.DownloadHomeViewModel
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.presentation.model.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DownloadHomeTest {
    private val media = MediaStub()
    /**
     * The container belongs to the test instance, so each test gets a new one together with a new
     * stub.
     */
    private val koin = koinApplication { modules(module {
        single<DownloadRepository> { media.downloads }
        single { DownloadSearch(get()) }
        single { DownloadObserver(get()) }
        single { DownloadCategoryObserver(get()) }
        single {
            // The Room database comes from the Robolectric application.
            val dao = SearchRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).getSearchDao()
            SaveSearchUseCase(SearchRepositoryImpl(SearchHistoryRepositoryImpl(dao), ListMapper(SearchTableToEntityMapper()), SearchToTableMapper()))
        }
        // Factories pass the Koin parameters to the definitions, which the list test uses via
        // parametersOf.
        factory { params -> DownloadHomeViewModelDefinition(this, params) }
        factory { params -> DownloadListViewModelDefinition(this, params) }
    }) }.koin

    @After
    fun stop() = media.stop()

    /**
     * Waits until the status leaves LOADING and returns the view model with its data; data!!
     * throws if the fetch produced none.
     */
    private fun open(folderId: Int?): Pair<DownloadHomeViewModel, DownloadFolderContent> {
        val viewModel = koin.get<DownloadHomeViewModel>()
        viewModel.fetchData(folderId)
        val result: Resource<DownloadFolderContent> = viewModel.fetchResultState.await { it.status != Status.LOADING }
        return viewModel to result.data!!
    }

    @Test
    fun theHomeShowsItsFoldersAndAFolderWithoutSubfoldersHidesTheStrip() {
        // For the root, with four folders, loading and contentVisible are both true.
        val (home, root) = open(null)
        assertEquals(listOf("Estudos bíblicos", "Boletins", "Células", "Louvor"), root.folders.map { it.title })
        assertEquals(true, home.loading.value)
        assertEquals(true, home.contentVisible.value)

        // Folder 4 has no subfolders, and loading is false there.
        val (folder, inFolder) = open(4)
        assertTrue(inFolder.folders.isEmpty())
        assertEquals(false, folder.loading.value)
    }

    @Test
    fun theHomeListOffersTheCategoriesAndACategoryNarrowsIt() {
        val home = DownloadListParams(DownloadListType.HOME_OR_FOLDER_RELATED_LIST, DownloadListFrom.RECEIVE)
        // The params select the home-or-folder list; the categories load without a fetch call.
        val list = koin.get<DownloadListViewModel> { parametersOf(home) }
        val categories = list.getCategoryListLive().await { it != null }!!
        assertEquals(listOf("Estudos", "Boletins", "Músicas", "Células"), categories.items.map { it.title })

        // No folder, category 2 and empty text: the 7 results are all titled Boletim.
        list.fetchData(null, 2L, "")
        val page = list.getDownloadListLive().await { it != null }!!
        assertEquals(7, page.items.size)
        assertTrue(page.items.all { it.title!!.startsWith("Boletim") })
    }
}
