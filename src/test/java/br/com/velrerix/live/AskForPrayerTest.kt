/*
 * Runs LiveDetailAskForPrayerViewModel over the real RequestPrayerUseCase and an in-memory
 * ReportRepository that records each entity and answers success. The sent helper calls send, idles
 * the main looper so the launched work completes, and returns the view model's current state.
 */
package br.com.velrerix.live

import app.core.common.infra.util.AppInfo
import app.data.repository.ReportRepository
import app.mobile.core.domain.model.requestprayer.RequestPrayerEntity
import app.shared.core.presentation.resource.Resource2
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.usecase.requestprayer.RequestPrayerUseCase
import br.com.velrerix.models.BasicUserPerson
import br.com.velrerix.presentation.live.detail.askforprayer.LiveDetailAskForPrayerViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The live's prayer request: the use case's refusals reach the form as its error, a valid request is sent. */
@RunWith(RobolectricTestRunner::class)
class AskForPrayerTest {
    private val sent = mutableListOf<RequestPrayerEntity>()
    /**
     * add returns true for a list, so each successful submission reports Success(true).
     */
    private val repository = object : ReportRepository {
        override suspend fun submitReport(requestPrayerEntity: RequestPrayerEntity): Result<Boolean> =
            Result.Success(sent.add(requestPrayerEntity))
    }

    private fun LiveDetailAskForPrayerViewModel.sent(description: String, type: Int?): Resource2<Boolean>? {
        send(description, type)
        ShadowLooper.idleMainLooper()
        return getState().value
    }

    @Test
    fun refusalsAreShownAndAValidRequestIsSent() {
        // true is the first constructor argument, the in-live flag the screens test passes as
        // inLive.
        val vm = LiveDetailAskForPrayerViewModel(true, RequestPrayerUseCase(repository))
        // With no user set, the third refusal is reachable. The first two cases show that
        // description is checked before user, and type before user.
        AppInfo.getInstance().setUser(null)
        assertEquals("Nenhuma descrição fornecida.", (vm.sent("", 3) as Resource2.Error).message)
        assertEquals("Nenhuma categoria de pedido selecionada.", (vm.sent("Pela minha mãe", null) as Resource2.Error).message)
        assertEquals("Usuário não encontrado.", (vm.sent("Pela minha mãe", 3) as Resource2.Error).message)

        AppInfo.getInstance().setUser(BasicUserPerson().apply { resourceUri = "/api/v1/person/101/" })
        // Surrounding spaces are trimmed before sending.
        assertEquals(true, (vm.sent("  Pela minha mãe ", 3) as Resource2.Success).data)
        // Type 3 reaches the repository as "health", together with the user's resource URI.
        assertEquals(listOf(RequestPrayerEntity("/api/v1/person/101/", "Pela minha mãe", "health")), sent)
    }
}
