/*
 * Robolectric tests that wire the real cell management repository, its two remote data sources and
 * its mappers to a stub server serving stubs/data, then drive use cases and view models end to
 * end. Each test gets a fresh server and repository from setUp, and tearDown stops the server.
 * View model results arrive later, so tests poll them with await, which also runs the main looper.
 * Assertions depend on the stub data's names and counts, and several tests check that a write is
 * seen by a later read from the same server.
 */
package app.cell

import app.cell.usecase.CellDetailsUseCase
import app.cell.usecase.CellListUseCase
import app.cell.usecase.GetCellUseCase
import app.cell.usecase.RemoveCellMemberUseCase
import app.core.common.presentation.cell.management.report.register.state.CellDetailViewState
import br.com.velrerix.presentation.cell.management.report.register.ReportCellMeetingRegisterViewModel
import app.cell.usecase.CellMemberProfilesUseCase
import app.cell.usecase.EditCellUseCase
import app.cell.usecase.FilledMeetingsUseCase
import app.cell.usecase.GetCellMemberUseCase
import app.cell.usecase.NextCellMaterialUseCase
import app.cell.usecase.PendingMeetingsUseCase
import app.cell.usecase.PreviousCellMaterialUseCase
import app.cell.usecase.UpdateCellMembersUseCase
import app.core.common.infra.util.AppInfo
import app.core.mapper.ListMapper
import app.mapper.cell.CellMapper
import app.mapper.cell.CellMaterialFileMapper
import app.mapper.cell.CellMaterialMapper
import app.mapper.cell.CellMeetingCanceledMapper
import app.mapper.cell.CellMeetingMapper
import app.mapper.cell.CellMeetingMaterialFileMapper
import app.mapper.cell.CellMeetingReportedMapper
import app.mapper.cell.CellMemberMapper
import app.mapper.cell.CellMembershipMapper
import app.mapper.cell.CellMembershipPhotoMapper
import app.mapper.cell.SearchMemberCellMembershipMapper
import app.mapper.paged.MetaResponseMapper
import app.mapper.paged.PagedListResponseMapper
import app.network.ApiClient
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.data_sources.cell.CellMeetingRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.cell.CellRemoteDataSourceImpl
import br.com.velrerix.data.network.service.CellService
import br.com.velrerix.data.repository.CellManagementRepositoryImpl
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.domain.repository.CellManagementRepository
import br.com.velrerix.presentation.cell.management.report.cancel.ReportCellMeetingCancelViewModel
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import org.robolectric.RuntimeEnvironment
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberNavigationOption
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberViewModel
import br.com.velrerix.presentation.model.Status
import org.robolectric.shadows.ShadowLooper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.util.Calendar

/** The cell leader's jobs over the repository, its data sources and the stub server. */
@RunWith(RobolectricTestRunner::class)
class CellManagementTest {
    private lateinit var stub: StubServer
    private lateinit var repository: CellManagementRepository

    @Before
    fun setUp() {
        // A new server per test, whose own url() becomes the base address, so no fixed address is
        // needed.
        stub = StubServer.start(0, "stubs/data")
        // Puts an authorization value in the app's preferences before any call is made.
        AppInfo.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", "ApiKey ana:5f1c9a")
        val service = ApiClient(stub.url()).createService(CellService::class.java)
        // One member mapper, wrapped for lists, is shared by the cell and meeting mappers so
        // members map the same way in both.
        val members = ListMapper(CellMemberMapper())
        val cell = CellMapper(members)
        val meeting = CellMeetingMapper(CellMeetingMaterialFileMapper(), members)
        val material = CellMaterialMapper(CellMaterialFileMapper())
        // Arguments are positional: the three paged mappers serve meetings, materials and member
        // search in that order, so swapping them still compiles but maps the wrong responses.
        repository = CellManagementRepositoryImpl(
            CellRemoteDataSourceImpl(service), CellMeetingRemoteDataSourceImpl(service),
            cell, ListMapper(cell), meeting, PagedListResponseMapper(MetaResponseMapper(), ListMapper(meeting)),
            material, PagedListResponseMapper(MetaResponseMapper(), ListMapper(material)),
            CellMeetingCanceledMapper(), CellMeetingReportedMapper(), CellMembershipMapper(CellMembershipPhotoMapper()),
            PagedListResponseMapper(MetaResponseMapper(), ListMapper(SearchMemberCellMembershipMapper()))
        )
    }

    @After
    fun tearDown() = stub.stop()

    /**
     * Returns a Success's data; anything else is cast to Error and fails with the result and its
     * throwable, so a failed call shows its cause. A Success holding null also falls through to
     * the cast and fails.
     */
    private fun <T> Result<T>.data(): T = (this as? Result.Success)?.data ?: throw AssertionError(this.toString() + " " + (this as Result.Error).throwable)

    @Test
    fun leaderSeesOwnCellsAndPendingMeetingsPageByPage() = runBlocking {
        val cells = CellListUseCase(repository).getCellList().data()
        assertEquals(listOf("Célula Esperança", "Célula Vida Nova"), cells.map { it.name })
        assertEquals("Ana Souza", cells[0].leaders.single().name)

        val pending = PendingMeetingsUseCase(repository)
        // Two pages of two: the second call starts where the first's two items end, so the pages
        // must not share an id.
        val first = pending.getPendingMeetings(1, 2, 0).data()
        val second = pending.getPendingMeetings(1, 2, 2).data()
        val now = Calendar.getInstance().timeInMillis
        (first.items + second.items).forEach { assertTrue(!it.reported && !it.canceled && it.date.time < now) }
        assertEquals(2, first.items.size)
        assertTrue(first.items.map { it.id }.intersect(second.items.map { it.id }.toSet()).isEmpty())
        // A total above 2 proves there is more than the first page.
        assertTrue(first.meta.totalCount > 2)
    }

    @Test
    fun theLeaderTicksWhoCameAndSendsTheReport() {
        val meeting = runBlocking { PendingMeetingsUseCase(repository).getPendingMeetings(1, 1, 0).data().items.single() }
        val viewModel = ReportCellMeetingRegisterViewModel(
            ReportCellMeetingUI(reportId = meeting.id, cellId = 1), meeting.id, GetCellUseCase(repository),
            UpdateCellMembersUseCase(repository), CellDetailsUseCase(repository), RemoveCellMemberUseCase(repository),
            RuntimeEnvironment.getApplication()
        )
        // The view model loads the cell details by itself once created; this waits for them.
        await { viewModel.getCellDetailStateLiveData().value?.status == Status.SUCCESS }
        val state = viewModel.getCellDetailStateLiveData().value!!.data as CellDetailViewState
        assertEquals(6, state.participants.value!!.size)
        // Ticks the first two participants with their positions and then the first visitor at
        // position 0, which the sent report must show as 2 participants and 1 visitor.
        state.participants.value!!.take(2).forEachIndexed { position, member -> viewModel.markMemberChecked(member, position) }
        viewModel.markMemberChecked(state.visitors.value!![0], 0)
        // Status and offering are set directly on the shared state before registerMeeting; the
        // status comes back as the filled meeting's observation.
        state.status = "Louvor e oração"
        state.offering = Money(42.5, Money.defaultCurrency())

        viewModel.registerMeeting()
        await { viewModel.getRegisterMeetingStateLiveData().value?.status == Status.SUCCESS }
        val sent = viewModel.getRegisterMeetingStateLiveData().value!!.data as ReportCellMeetingUI
        assertTrue(sent.hasReported)
        assertEquals(2, sent.participants.size)
        assertEquals(1, sent.visitors.size)
        // The amount is compared as a double, hence the small tolerance.
        assertEquals(42.5, sent.offering!!.amount.toDouble(), 0.001)
        // Fifty per page so that the just-reported meeting is among the filled ones fetched.
        val filled = runBlocking { FilledMeetingsUseCase(repository).getFilledMeetings(1, 50, 0).data().items }
        assertEquals("Louvor e oração", filled.single { it.id == meeting.id }.observation)
    }

    @Test
    fun cancelingNeedsAReasonThenTakesTheMeetingOffThePendingList() {
        val pending = PendingMeetingsUseCase(repository)
        val meeting = runBlocking { pending.getPendingMeetings(1, 1, 0).data().items.single() }
        val viewModel = ReportCellMeetingCancelViewModel(
            RuntimeEnvironment.getApplication(), ReportCellMeetingUI(reportId = meeting.id), EditCellUseCase(repository)
        )
        // A reason made only of a space counts as missing and yields the error message.
        viewModel.cancelMeeting(" ", "Chuva forte")
        assertEquals("Escolha o motivo do cancelamento", viewModel.cancelState.value!!.error!!.message)

        viewModel.cancelMeeting("Mau tempo", "Chuva forte")
        await { viewModel.cancelState.value?.status == Status.SUCCESS }
        // The chosen reason is returned as the meeting's subscriptionStatus.
        assertEquals("Mau tempo", viewModel.cancelState.value!!.data!!.subscriptionStatus)
        // Read again with a page of fifty, so the cancelled meeting would be found if it were
        // still pending.
        assertTrue(runBlocking { pending.getPendingMeetings(1, 50, 0).data().items.none { it.id == meeting.id } })
    }

    @Test
    fun anExistingPersonJoinsTheCellAsParticipant() = runBlocking {
        // Adds the profile as a participant of cell 2; the cell then lists it, and deleting its
        // membership removes it again.
        val member = GetCellMemberUseCase(repository).getCellMember("2", "participant", "/api/v1/member_profile/220/").data()
        assertEquals("Úrsula Esteves", member.name)
        assertTrue(repository.getCell(2).data().participants.any { it.resourceUri == member.resourceUri })
        // data() fails the test if the delete does not succeed.
        repository.deleteCellMembership(member.membershipId.toInt()).data()
        assertTrue(repository.getCell(2).data().participants.none { it.resourceUri == member.resourceUri })
    }

    @Test
    fun materialsSplitIntoNextAndPreviousAroundToday() = runBlocking {
        val today = Calendar.getInstance()
        val next = NextCellMaterialUseCase(repository).getNextMaterial(1).data().items
        val previous = PreviousCellMaterialUseCase(repository).getPreviousMaterial(1).data().items
        assertTrue(next.isNotEmpty() && previous.isNotEmpty())
        // Upcoming material must start after now and past material must end before now; material
        // spanning today is in neither check.
        next.forEach { assertTrue(it.start.after(today)) }
        previous.forEach { assertTrue(it.end.before(today)) }
    }

    /**
     * Checks first, then sleeps 20 ms and idles the main looper so posted LiveData updates run,
     * for up to 10 seconds; the final assertion fails the test if the condition never held.
     */
    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertTrue(condition())
    }

    @Test
    fun searchFindsAPersonAndATapAddsThemToTheCell() {
        val viewModel = ReportCellMeetingRegisterSearchMemberViewModel(
            ReportCellMeetingRegisterMemberStatus.PARTICIPANT, ReportCellMeetingUI(cellId = 2),
            CellMemberProfilesUseCase(repository), GetCellMemberUseCase(repository)
        )
        // The view model starts with an unfiltered search, which the stub answers with 15 people.
        await { viewModel.searchState.value?.status == Status.SUCCESS }
        assertEquals(15, viewModel.searchState.value!!.data!!.items.size)

        viewModel.searchMember("esteves", false)
        // Waits for exactly two items, since the earlier 15 stay in the state until the filtered
        // result arrives.
        await { viewModel.searchState.value?.data?.items?.size == 2 }
        val found = viewModel.searchState.value!!.data!!.items
        assertEquals(listOf("Eduarda Esteves", "Úrsula Esteves"), found.map { it.profile.fullName })

        // Tapping the second result adds that person; the navigation then reports the request
        // processed and cellMemberUI holds the person, already checked.
        found[1].click()
        await { viewModel.navigation.value == ReportCellMeetingRegisterSearchMemberNavigationOption.REQUEST_PROCESSED }
        assertEquals("Úrsula Esteves", viewModel.cellMemberUI!!.user.name)
        assertTrue(viewModel.cellMemberUI!!.checked)
    }
}
