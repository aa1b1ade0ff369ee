/*
 * Sends a prayer request through RequestPrayerUseCase, its repository and GeneralService to the
 * stub server, then reads back what the server stored. setUp signs in a person whose resource URI
 * must appear in the stored record, and tearDown signs that person out again. The test itself
 * clears the authorization value to show that an unsigned request is refused and stores nothing.
 */
package br.com.velrerix.cell

import app.core.common.infra.util.AppInfo
import app.mapper.requestprayer.RequestPrayerMapper
import app.network.ApiClient
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.repository.RequestPrayerRepositoryImpl
import br.com.velrerix.domain.usecase.requestprayer.RequestPrayerUseCase
import br.com.velrerix.models.BasicUserPerson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** A prayer request: the use case over RequestPrayerRepositoryImpl over GeneralService and the stub server. */
@RunWith(RobolectricTestRunner::class)
class RequestPrayerTest {
    private lateinit var stub: StubServer
    private lateinit var useCase: RequestPrayerUseCase

    @Before
    fun setUp() {
        stub = StubServer.start(0, "stubs/data")
        AppInfo.getInstance().setUser(BasicUserPerson().apply { id = 101; resourceUri = "/api/v1/person/101/" })
        val service = ApiClient(stub.url()).createService(GeneralService::class.java)
        useCase = RequestPrayerUseCase(RequestPrayerRepositoryImpl(service, RequestPrayerMapper()))
    }

    @After
    fun tearDown() {
        AppInfo.getInstance().setUser(null)
        stub.stop()
    }

    @Test
    fun theRequestReachesTheServerWithItsCategoryAndAnUnsignedOneIsRefused() = runBlocking {
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        // The category is the second argument; the record read below shows 3 stored under
        // show_name as health.
        assertEquals(true, (useCase("Pela saúde da minha mãe", 3) as Result.Success).data)
        val stored = stub.storeObject("request_prayer", 1)
        assertEquals("health", stored.get("show_name").asString)
        assertEquals("/api/v1/person/101/", stored.get("member_id").asString)

        // An empty authorization value makes the next request unsigned.
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "")
        val refused = useCase("De novo", 0)
        assertTrue(refused is Result.Error && refused.type == Result.Error.Type.GENERIC)
        // No second record means the refused request left the store unchanged.
        assertEquals(null, stub.storeObject("request_prayer", 2))
    }
}
