/*
 * Runs the nomenclature sync end to end under Robolectric. The repository is built by hand from a
 * remote source backed by the stub server, a Room database and the response and table mappers. The
 * test checks that the data is stale, then fetches, saves and marks it synced, and then observes
 * the stored group through LiveData. The observed group picks the string resource and format
 * arguments for three dashboard cells. An empty group is then checked to fall back to the default
 * text.
 */
package nomenclature2

import app.core.mapper.ListMapper
import app.core.common.infra.util.AppInfo
import app.dashboard.cell.adapter.LeadersHintCell
import app.dashboard.cell.adapter.LoadingEmptyCell
import app.dashboard.cell.adapter.NoMaterialHintCell
import app.mapper.paged.MetaResponseMapper
import app.mapper.paged.PagedListResponseMapper
import app.network.ApiClient
import app.network.nomenclature.NomenclatureUpdateTimeStoreImpl
import app.shared.core.data.local.mapper.NomenclatureEntityToTableMapper
import app.shared.core.data.local.mapper.NomenclatureTableToEntityMapper
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.nomenclature.NomenclatureRemoteDataSourceImpl
import br.com.velrerix.data.network.service.NomenclatureService
import br.com.velrerix.data.repository.NomenclatureRepositoryImpl
import br.com.velrerix.data.room.database.NomenclatureRoomDatabase
import br.com.velrerix.domain.model.cell.CellNomenclature
import br.com.velrerix.domain.model.nomeclature.NomenclatureGroup
import br.com.velrerix.jesuscopy.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import nomenclature.NomenclatureResponseMapper
import nomenclature.SubNomenclatureResponseMapper
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class NomenclatureSyncTest {

    @Test
    fun fetchedNomenclaturesAreStoredAndChooseTheCellTexts() = runBlocking {
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        val stub = StubServer.start(0, "stubs/data")
        // The finally block stops the stub server even when an assertion fails.
        try {
            val repository = NomenclatureRepositoryImpl(
                NomenclatureRemoteDataSourceImpl(ApiClient(stub.url()).createService(NomenclatureService::class.java)),
                NomenclatureUpdateTimeStoreImpl(),
                NomenclatureRoomDatabase.getDatabase(RuntimeEnvironment.getApplication()).getNomenclatureDao(),
                PagedListResponseMapper(MetaResponseMapper(), ListMapper(NomenclatureResponseMapper(ListMapper(SubNomenclatureResponseMapper())))),
                ListMapper(NomenclatureTableToEntityMapper()),
                ListMapper(NomenclatureEntityToTableMapper())
            )
            // Nothing has been synced yet, so the check reports stale. After markSynced below, the
            // same check gives false.
            assertTrue(IsNomenclatureStale(repository).isStale())

            val page = (FetchNomenclatures(repository).fetchNomenclatures() as Result.Success).data
            // The stub data holds 4 nomenclatures in this page.
            assertEquals(4, page.items.size)
            // A sub-nomenclature sent without a gender gets an empty one.
            assertEquals("", page.items.first { it.field == "CELL" }.subNomenclatures.single().gender)
            // Saving runs on Dispatchers.IO, off the test's thread, which Robolectric treats as
            // the main thread.
            withContext(Dispatchers.IO) { SaveNomenclatures(repository).save(page.items) }
            UpdateLastSync(repository).markSynced()
            assertFalse(IsNomenclatureStale(repository).isStale())

            var group: NomenclatureGroup? = null
            // observeForever needs no lifecycle owner. The observer is called on the main looper,
            // which the loop below has to idle.
            ObserveNomenclatureGroup(repository).observe().observeForever { group = it }
            val deadline = System.currentTimeMillis() + 5_000
            // The loop idles the main looper every 20 ms until a group with nomenclatures arrives
            // or 5 seconds pass.
            while (group?.nomenclatures.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                ShadowLooper.idleMainLooper()
            }
            // If nothing was observed within the 5 seconds, group is still null and the test fails
            // here.
            val stored = group!!
            // Female leader word, singular, with the names last.
            val leaders = stored.find(::LeadersHintCell, CellNomenclature.CELL_LEADER)
            assertEquals(R.string.dashboard_cell_hint_leaders_singular, leaders.resId)
            assertArrayEquals(arrayOf<Any>("Líder", "Ana"), leaders.format("Ana"))
            // Female material picks the female resource; the male cell word its plural.
            assertEquals(R.string.dashboard_cell_hint_no_material_singular_female,
                stored.find(::NoMaterialHintCell, CellNomenclature.MATERIAL).resId)
            assertArrayEquals(arrayOf<Any>("Grupos Familiares"), stored.find(::LoadingEmptyCell, CellNomenclature.CELL).args)
            // Nothing stored: the default text, without the custom word.
            val fallback = NomenclatureGroup(emptyList()).find(::LeadersHintCell, CellNomenclature.CELL_LEADER)
            assertEquals(R.string.dashboard_cell_hint_leaders, fallback.resId)
            assertArrayEquals(arrayOf<Any>("Ana"), fallback.format("Ana"))
        } finally {
            stub.stop()
        }
    }
}
