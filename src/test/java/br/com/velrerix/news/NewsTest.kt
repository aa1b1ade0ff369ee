/*
 * Builds the news repository over a stub server before each test. It then drives NewsViewModel
 * through paging and category filters, and ObserveNews for a single item. The next extension waits
 * for a value other than the one passed in, so each step waits for a new emission instead of
 * rereading the last one. The stub is stopped after each test.
 */
package br.com.velrerix.news

import androidx.lifecycle.LiveData
import app.core.common.infra.util.AppInfo
import app.core.mapper.ListMapper
import app.mapper.paged.MetaResponseMapper
import app.mapper.paged.PagedListResponseMapper
import app.mobile.core.presentation.common.category.CategoryItem
import app.network.ApiClient
import br.com.velrerix.core.model.page.Page
import br.com.velrerix.data.data_sources.news.NewsRemoteDataSourceImpl
import br.com.velrerix.data.network.service.NewsService
import br.com.velrerix.data.repository.NewsRepositoryImpl
import br.com.velrerix.presentation.news.list.NewsViewModel
import br.com.velrerix.ui.resource.ResourceState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import news.NewsCategoryMapper
import news.NewsIdentityMapper
import news2.FetchNews
import news2.NewsCategoriesUseCase
import news2.ObserveNews
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class NewsTest {
    private lateinit var stub: StubServer
    private lateinit var repository: NewsRepositoryImpl

    @Before
    fun startStub() {
        stub = StubServer.start(0, "stubs/data")
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        val service = ApiClient(stub.url()).createService(NewsService::class.java)
        repository = NewsRepositoryImpl(
            NewsRemoteDataSourceImpl(service),
            PagedListResponseMapper(MetaResponseMapper(), ListMapper(NewsIdentityMapper())),
            NewsCategoryMapper()
        )
    }

    @After
    fun stopStub() = stub.stop()

    /**
     * Compares by reference, so an equal but newly emitted value still counts as new. If the value
     * is still null after 10 seconds, value!! throws. A stale value is returned as it is, and the
     * cast or assertion that follows fails.
     */
    private fun <T> LiveData<T>.next(previous: T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while ((value == null || value === previous) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        return value!!
    }

    @Test
    fun newsListPagesAndFiltersByCategory() {
        val vm = NewsViewModel(RuntimeEnvironment.getApplication(), FetchNews(repository), NewsCategoriesUseCase(repository))
        val categories = vm.categoriesResult.next(null) as ResourceState.Success
        assertEquals(listOf("Igreja", "Missões", "Eventos"), categories.data.map { it.name })

        // The first page holds 20 items and is numbered 0, so more pages remain.
        val first = vm.newsResult.next(null) as ResourceState.Success<Page>
        assertEquals(20, first.data.items.size)
        assertEquals(0L, first.data.meta.number)
        assertTrue(vm.hasMorePages())

        vm.loadNextPage()
        // The second page holds the remaining 6 items, which makes 26 news in all, so no more
        // pages remain.
        val second = vm.newsResult.next(first) as ResourceState.Success<Page>
        assertEquals(6, second.data.items.size)
        assertEquals(1L, second.data.meta.number)
        assertFalse(vm.hasMorePages())

        vm.setCategory(CategoryItem(2L, "Missões"))
        // Setting a category restarts from page 0 and returns only that category's 9 news.
        val filtered = vm.newsResult.next(second) as ResourceState.Success<Page>
        assertEquals(9, filtered.data.items.size)
        assertEquals(0L, filtered.data.meta.number)
        assertTrue(vm.hasFilter())

        vm.setCategory(CategoryItem(99L, "Nenhuma"))
        // An unknown category id gives the Empty state rather than an empty page.
        assertTrue(vm.newsResult.next(filtered) is ResourceState.Empty)
    }

    @Test
    fun newsDetailIsObserved() = runBlocking {
        val news = ObserveNews(repository).observeNews(5).first()
        // Item 5's page URL comes straight from the stub data.
        assertEquals("https://news.service.example/5/", news.page.url)
    }
}
