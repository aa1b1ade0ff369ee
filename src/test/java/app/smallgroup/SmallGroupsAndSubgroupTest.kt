/*
 * Runs the small-group list use case and the subgroup-by-code use case against a stub server that
 * each test starts and stops. The repository, data source and mapper chain is built by hand around
 * one ApiClient. Each test reads results through the use cases and checks names, counts, ids and
 * the app id kept in the AppInfo singleton.
 */
package app.smallgroup

import app.core.common.infra.util.AppInfo
import app.core.mapper.ListMapper
import app.mapper.paged.MetaResponseMapper
import app.mapper.paged.PagedListResponseMapper
import app.mapper.smallgroup.SmallGroupMapper
import app.mapper.subgroup.SubgroupMapper
import app.network.ApiClient
import app.smallgroup.usecase.SmallGroupListUseCase
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.smallgroup.SmallGroupRemoteDataSourceImpl
import br.com.velrerix.data.network.service.SmallGroupService
import br.com.velrerix.data.network.service.SubgroupService
import br.com.velrerix.data.repository.SmallGroupRepositoryImpl
import br.com.velrerix.data.repository.SubgroupRepositoryImpl
import br.com.velrerix.domain.model.smallgroup.SmallGroupContentOf
import br.com.velrerix.domain.usecase.subgroup.GetSubgroupByCodeUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Small groups by content, and switching the church subgroup by its code, over the stub server. */
@RunWith(RobolectricTestRunner::class)
class SmallGroupsAndSubgroupTest {
    private lateinit var stub: StubServer
    private lateinit var client: ApiClient

    @Before
    fun setUp() {
        // The stub has to be running before the client is built, because the client takes its base
        // URL from stub.url().
        stub = StubServer.start(0, "stubs/data")
        // The authorization preference is stored in the shared AppInfo before any request is made
        // through the client.
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        client = ApiClient(stub.url())
    }

    @After
    fun tearDown() = stub.stop()

    @Test
    fun smallGroupsComePagedAndFilteredByTheirContent() = runBlocking {
        val useCase = SmallGroupListUseCase(SmallGroupRepositoryImpl(
            SmallGroupRemoteDataSourceImpl(client.createService(SmallGroupService::class.java)),
            PagedListResponseMapper(MetaResponseMapper(), ListMapper(SmallGroupMapper())),
            Dispatchers.IO
        ))
        // With no content filter, the first page is expected to hold exactly these five names, in
        // this order.
        val all = useCase.getSmallGroups(10, 20, null).first()
        assertEquals(listOf("Recepção", "Ação Social", "Discipulado", "Evangelismo", "Famílias"), all.items.map { it.name })

        // Filtering by the series content is expected to give 13 groups, each with an odd id;
        // `it.id!!` throws if any id is null.
        val series = useCase.getSmallGroups(20, 0, SmallGroupContentOf.VELRERIX_DALLATIX_SERIES).first()
        assertEquals(13, series.items.size)
        assertTrue(series.items.all { it.id!! % 2 == 1L })
    }

    @Test
    fun aSubgroupCodeSwitchesTheAppIdAndAnUnknownOneDoesNot() = runBlocking {
        val useCase = GetSubgroupByCodeUseCase(SubgroupRepositoryImpl(client.createService(SubgroupService::class.java), SubgroupMapper()))
        // The cast throws if the lookup answers with an error instead of a Success.
        assertEquals("Campus Norte", (useCase("NORTE") as Result.Success).data.name)
        // A successful lookup is expected to leave the subgroup's app id in AppInfo.
        assertEquals("velrerix-norte", AppInfo.getInstance().appId)

        assertTrue(useCase("NADA") is Result.Error)
        // This check relies on the "NORTE" call above having set the app id, and shows that the
        // failed "NADA" lookup left it unchanged.
        assertEquals("velrerix-norte", AppInfo.getInstance().appId)
    }
}
