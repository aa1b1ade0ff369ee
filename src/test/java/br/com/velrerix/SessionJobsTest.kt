package br.com.velrerix

import app.core.common.infra.util.AppInfo
import app.network.ApiClient
import app.termsofuse.usecase.AcceptTermsOfUseUseCase
import app.termsofuse.usecase.TermsOfUseUseCase
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.termsofuse.TermsOfUseDataSourceImpl
import br.com.velrerix.data.data_sources.user.UserRemoteDataSourceImpl
import br.com.velrerix.data.network.service.TermsOfUseService
import br.com.velrerix.data.network.service.UserService
import br.com.velrerix.data.repository.TermsOfUseRepositoryImpl
import br.com.velrerix.data.repository.UserRepositoryImpl
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.models.BasicUserPerson
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SessionJobsTest {
    private lateinit var stub: StubServer
    private lateinit var api: ApiClient
    private val appInfo get() = AppInfo.getInstance()

    @Before
    fun signIn() {
        stub = StubServer.start(0, "stubs/data")
        api = ApiClient(stub.url())
        val users = Gson().fromJson(File("stubs/data/users.json").readText(), Map::class.java)["users"] as List<*>
        val ana = Gson().toJson((users[0] as Map<*, *>)["person"])
        appInfo.setUser(Gson().fromJson(ana, BasicUserPerson::class.java))
        appInfo.putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
    }

    @After
    fun stopStub() = stub.stop()

    private fun termsRepository() =
        TermsOfUseRepositoryImpl(TermsOfUseDataSourceImpl(api.createService(TermsOfUseService::class.java)), Dispatchers.IO)

    @Test
    fun termsStayPendingUntilAccepted() = runBlocking {
        val terms = TermsOfUseUseCase(termsRepository()).getTermsOfUse(true).first()
        assertEquals(listOf(1L, 2L), terms.map { it.id })
        assertTrue(appInfo.getBoolean("IS_THERE_A_PENDING_TERM", false))

        val accepted = AcceptTermsOfUseUseCase(termsRepository()).acceptTermsOfUse(terms.map { it.id }).first()
        assertTrue(accepted.success)
        assertFalse(appInfo.getBoolean("IS_THERE_A_PENDING_TERM", false))
        assertEquals(emptyList<Any>(), TermsOfUseUseCase(termsRepository()).getTermsOfUse(true).first())
    }

    @Test
    fun termsAreNotAskedWithoutAUserOrWithinADay() = runBlocking {
        appInfo.putLong("LAST_REQUEST", System.currentTimeMillis())
        assertEquals(emptyList<Any>(), TermsOfUseUseCase(termsRepository()).getTermsOfUse(false).first())
        appInfo.setUser(null)
        assertEquals(emptyList<Any>(), TermsOfUseUseCase(termsRepository()).getTermsOfUse(true).first())
        assertFalse(appInfo.getBoolean("IS_THERE_A_PENDING_TERM", false))
    }

    @Test
    fun pushIdIsSentOnlyWhenItChanged() = runBlocking {
        val useCase = UpdateUserUseCase(UserRemoteDataSourceImpl(api.createService(UserService::class.java)).let(::UserRepositoryImpl))
        assertTrue(useCase.updateUser().first() is Result.Error)

        appInfo.putString("ONE_SIGNAL_USER_ID", "push-1")
        val updated = useCase.updateUser().first() as Result.Success
        assertEquals("push-1", updated.data.oneSignalId)

        appInfo.setUser(updated.data)
        assertEquals("User already up to date", (useCase.updateUser().first() as Result.Error).message)
    }
}
