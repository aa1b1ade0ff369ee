/*
 * Checks the search history over a real Room DAO: three searches are saved on Dispatchers.IO, then
 * read back through LiveData and cleared. The expected list has the latest query first and a
 * repeated query only once. The LiveData observer fills a local variable, and loops poll it while
 * idling Robolectric's main looper, because observers are only called when the looper runs.
 */
package br.com.velrerix

import app.core.mapper.ListMapper
import app.model.search.SearchEntity
import app.repository.SearchRepositoryImpl
import app.search.SearchHistoryRepositoryImpl
import app.search.usecase.SaveSearchUseCase
import app.search.usecase.SearchHistoryClearer
import app.search.usecase.SearchResultsUseCase
import app.shared.core.data.local.mapper.SearchTableToEntityMapper
import app.shared.core.data.local.mapper.SearchToTableMapper
import br.com.velrerix.data.room.database.SearchRoomDatabase
import br.com.velrerix.domain.model.search.SearchType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {

    @Test
    fun searchesAreListedLatestFirstOnceEachAndCleared() = runBlocking {
        val dao = SearchRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).getSearchDao()
        val repository = SearchRepositoryImpl(SearchHistoryRepositoryImpl(dao), ListMapper(SearchTableToEntityMapper()), SearchToTableMapper())
        val save = SaveSearchUseCase(repository)
        withContext(Dispatchers.IO) {
            // "culto" is saved twice, with "ceia" between, so the result shows both how repeats
            // are handled and the order.
            for (query in listOf("culto", "ceia", "culto")) {
                save.save(SearchEntity(query, SearchType.DOWNLOADS))
                // The short sleep keeps the three saves apart in time before the next one is
                // written.
                Thread.sleep(5)
            }
        }

        var listed: List<SearchEntity>? = null
        val results = SearchResultsUseCase(repository).getSearchResults(SearchType.DOWNLOADS)
        // observeForever needs no lifecycle owner; each emitted list replaces listed.
        results.observeForever { listed = it }
        val deadline = System.currentTimeMillis() + 5_000
        // The loop ends on the first non-empty list or after five seconds.
        while (listed.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // The second "culto" was saved last, so it comes first, and it appears once.
        assertEquals(listOf("culto", "ceia"), listed!!.map { it.query })

        withContext(Dispatchers.IO) { SearchHistoryClearer(repository).clear() }
        val cleared = System.currentTimeMillis() + 5_000
        // listed is non-null here, because the assertion above has already passed on its contents.
        while (listed!!.isNotEmpty() && System.currentTimeMillis() < cleared) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(emptyList<SearchEntity>(), listed)
    }
}
