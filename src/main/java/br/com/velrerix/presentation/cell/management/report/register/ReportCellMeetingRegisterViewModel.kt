/*
 * Holds the state for a screen that records who attended a cell meeting, along with its status and
 * offering. On creation it either takes a supplied report or fetches the meeting by cellMeetingId
 * and builds a ReportCellMeetingUI from it. Either way it then fetches the cell and builds a
 * CellDetailViewState of participant and visitor rows, whose checked flags come from the report's
 * member ids. Edits (add, check, replace, remove) change the mutable lists held inside that state
 * and then notify their LiveData. registerMeeting sends the result and maps the response back into
 * a copy of the report.
 */
package br.com.velrerix.presentation.cell.management.report.register

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.common.domain.model.event.EventFieldUtils
import app.cell.usecase.CellDetailsUseCase
import app.cell.usecase.GetCellUseCase
import app.cell.usecase.RemoveCellMemberUseCase
import app.cell.usecase.UpdateCellMembersUseCase
import app.core.common.presentation.base.extension.resolve
import app.ui.callback.RetryListener
import app.shared.core.presentation.base.lifecycle.ViewState
import app.core.common.presentation.base.livedata.notifyChanged
import app.core.common.presentation.base.livedata.notifyInsert
import app.core.common.presentation.cell.management.report.register.state.CellDetailViewState
import br.com.velrerix.presentation.model.Resource
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.jesuscopy.R
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingMaterialUI
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingMemberUI
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus.PARTICIPANT
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus.VISITOR
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date

/**
 * When reportDetail is null, the report is loaded from the server using cellMeetingId; otherwise
 * cellMeetingId is not used for loading.
 */
class ReportCellMeetingRegisterViewModel(
    reportDetail: ReportCellMeetingUI?,
    private val cellMeetingId: Int,
    private val viewCellUseCase: GetCellUseCase,
    private val reportCellMeetingUseCase: UpdateCellMembersUseCase,
    private val viewCellMeetingUseCase: CellDetailsUseCase,
    private val removeCellMembershipUseCase: RemoveCellMemberUseCase,
    application: Application
) : AndroidViewModel(application), RetryListener {

    /**
     * Always assigned through value on the main thread, so readers such as fetchCellDetail and
     * registerMeeting see it right after it is set.
     */
    private val report = MutableLiveData<ReportCellMeetingUI>()
    /**
     * Starts idle. On success its data is a CellDetailViewState, and every other method reads it
     * with a safe cast, treating any other payload as absent.
     */
    private val cellDetailState = MutableLiveData<Resource<*>>(Resource.idle())
    private val navigationOption: MutableLiveData<ViewState<ReportCellMeetingRegisterNavigationOption>> =
        MutableLiveData(ViewState(ReportCellMeetingRegisterNavigationOption.IDLE))
    private val registerMeetingState = MutableLiveData<Resource<*>>()
    /**
     * Removal results are split by member type so the participant and visitor lists can each show
     * their own loading or error state.
     */
    private val participantMembershipResponse = MutableLiveData<ViewState<Resource<*>>>()
    private val visitorMembershipResponse = MutableLiveData<ViewState<Resource<*>>>()

    init {
        // Runs synchronously during construction, so when a report is supplied it is already in
        // report before any observer attaches.
        loadReport(reportDetail)
    }

    fun getCellDetailStateLiveData(): LiveData<Resource<*>> = cellDetailState

    fun getNavigationOption(): LiveData<ViewState<ReportCellMeetingRegisterNavigationOption>> = navigationOption

    fun getReport(): LiveData<ReportCellMeetingUI> = report

    fun getParticipantMembershipResponse(): LiveData<ViewState<Resource<*>>> = participantMembershipResponse

    fun getVisitorMembershipResponse(): LiveData<ViewState<Resource<*>>> = visitorMembershipResponse

    fun getRegisterMeetingStateLiveData(): LiveData<Resource<*>> = registerMeetingState

    fun setNavigationOption(status: ReportCellMeetingRegisterNavigationOption) {
        // Uses value rather than postValue, so this must be called on the main thread.
        navigationOption.value = ViewState(status)
    }

    /**
     * De acordo com os participantes selecionados, será submetida uma atualização dos dados.
     * */
    fun registerMeeting() {

        // The id comes from the loaded report, not from the constructor parameter that this local
        // shadows.
        val cellMeetingId = report.value?.id
        val cellDetailState = cellDetailState.value?.data as? CellDetailViewState

        // If the report or the cell detail has not loaded yet, nothing is posted and the call does
        // nothing.
        if (cellMeetingId != null && cellDetailState != null) {

            val checkedMembers = cellDetailState.checkedMembers
            val acceptedJesusMembers = cellDetailState.acceptedJesusMembers

            // Loading is posted before the coroutine starts, so the UI can block input while the
            // update runs.
            registerMeetingState.postValue(Resource.loading())

            viewModelScope.launch {

                // Both the request and the mapping run on the IO dispatcher, which is why every
                // result below is published with postValue.
                withContext(Dispatchers.IO) {
                    val result = reportCellMeetingUseCase.updateMembers(
                        cellMeetingId.toInt(),
                        checkedMembers.map { it.user },
                        acceptedJesusMembers.map { it.user },
                        cellDetailState.status,
                        cellDetailState.offering
                    )

                    when (result) {
                        is Result.Success -> {
                            // Builds the refreshed report by copying the current one and replacing
                            // only the fields returned by the update. Dates, titles, material and
                            // the other fields are kept, and a null phone becomes an empty string.
                            val reportDetail =
                                getReport().value!!.copy(
                                    canReport = result.data.canReport,
                                    hasReported = result.data.hasReported,
                                    visitors =
                                    result.data.visitors.map {
                                        ReportCellMeetingMemberUI(
                                            id = it.id,
                                            name = it.name,
                                            phone = it.phone.orEmpty()
                                        )
                                    },
                                    participants =
                                    result.data.participants.map {
                                        ReportCellMeetingMemberUI(
                                            id = it.id,
                                            name = it.name,
                                            phone = it.phone.orEmpty()
                                        )
                                    },
                                    status = result.data.status.orEmpty(),
                                    offering = result.data.offering
                                )

                            // The updated report travels only inside this success resource; the
                            // report LiveData itself is left unchanged.
                            registerMeetingState.postValue(Resource.success(reportDetail))
                        }

                        is Result.Error -> {
                            // The use case's error message becomes the Throwable message shown to
                            // observers.
                            registerMeetingState.postValue(Resource.error(Throwable(result.message)))

                        }

                        else -> Unit
                    }
                }
            }
        }
    }

    /**
     * Remove o vínculo de um membro (participante ou visitante) com a célula
     * */
    fun removeCellMembership(
        member: ReportCellMeetingRegisterCellMemberUI,
        position: Int
    ) {

        // Any type other than PARTICIPANT routes the result to the visitor response.
        val resource =
            if (member.type == PARTICIPANT) participantMembershipResponse
            else visitorMembershipResponse

        resource.postValue(ViewState(Resource.loading()))

        // Runs in a standalone IO scope rather than viewModelScope, so it is not cancelled when
        // the ViewModel is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            val result = removeCellMembershipUseCase.removeMember(member.user.membershipId.toInt())
            when (result) {
                is Result.Success -> {

                    // Success is published before the row is removed from the list below.
                    resource.postValue(ViewState(Resource.success(result)))

                    // The state is read again after the request returns, so the row is removed
                    // from whatever lists are current at that moment.
                    val cellDetailState = cellDetailState.value?.data as? CellDetailViewState

                    // The row is removed by position, not by identity, so position must still
                    // match the row when the call finishes. For example, removing position 2 of 5
                    // leaves 4 rows, and the old rows 3 and 4 shift up to 2 and 3.
                    member.type.let {
                        if (it == PARTICIPANT) {
                            cellDetailState?.participants?.value?.removeAt(position)
                            cellDetailState?.participants?.notifyChanged()

                        } else {
                            cellDetailState?.visitors?.value?.removeAt(position)
                            cellDetailState?.visitors?.notifyChanged()
                        }
                    }
                }

                is Result.Error -> {
                    // Unlike registerMeeting, the error message from the use case is not passed on
                    // here.
                    resource.postValue(ViewState(Resource.error(Throwable(""))))
                }

                else -> {}
            }
        }

    }

    /**
     * Substitui um membro do tipo visitante pelo membro cadastrado
     * */
    fun replaceVisitorMember(member: ReportCellMeetingRegisterCellMemberUI) {

        val cellDetailState = cellDetailState.value?.data as? CellDetailViewState

        // The early return covers a missing state or visitor list. The index is looked up before
        // replaceVisitor changes the member, so the lookup matches the member as it was.
        val memberIndex = cellDetailState?.visitors?.value?.indexOf(member) ?: return

        member.replaceVisitor()
        // The same, now-mutated member object is written back at its old index, and then the
        // list's LiveData is notified.
        cellDetailState.visitors.value?.set(memberIndex, member)
        cellDetailState.visitors.notifyChanged()

    }

    fun markMemberChecked(member: ReportCellMeetingRegisterCellMemberUI, position: Int) {

        val cellDetailState = cellDetailState.value?.data as? CellDetailViewState

        // The checked flag is set on the member object even when the cell detail has not loaded
        // and no list is updated.
        member.checked = true

        if (member.type == PARTICIPANT) {
            cellDetailState?.participants?.value?.set(position, member)
            cellDetailState?.participants?.notifyChanged()

        } else {
            cellDetailState?.visitors?.value?.set(position, member)
            cellDetailState?.visitors?.notifyChanged()
        }
    }

    override fun onRetryClick() {
        // If the meeting fetch had failed, report is still null, so the retry fetches the meeting
        // again. Otherwise only the cell detail is reloaded.
        loadReport(getReport().value)
    }

    /**
     * Adiciona membro a célula
     * */
    fun addMember(member: ReportCellMeetingRegisterCellMemberUI, type: String) {

        val cellDetailState = cellDetailState.value?.data as? CellDetailViewState

        // Não adiciona o membro se ele já estiver entre os participantes ou visitantes
        val existingMember =
            cellDetailState?.participants?.value?.firstOrNull { it.user.userId == member.user.userId }
                ?: cellDetailState?.visitors?.value?.firstOrNull { it.user.userId == member.user.userId }

        // Duplicates are matched by user.userId rather than by row equality, so the same user
        // already shown with another type or checked flag still blocks the add.
        if (existingMember != null) return

        // The type arrives as a string and is compared with PARTICIPANT.realName; any other string
        // adds the member as a visitor. New rows are inserted at index 0, so they appear at the
        // top.
        if (type == PARTICIPANT.realName) {
            cellDetailState?.participants?.value?.add(0, member)
            cellDetailState?.participants?.notifyInsert()

        } else {
            cellDetailState?.visitors?.value?.add(0, member)
            cellDetailState?.visitors?.notifyInsert()
        }
    }

    /**
     * The order matters: report must hold the meeting before fetchCellDetail runs, because it
     * reads the cell id and the member ids from it.
     */
    private fun loadReport(reportDetail: ReportCellMeetingUI?) {
        if (reportDetail != null) {
            report.value = reportDetail
            fetchCellDetail()
        } else {
            fetchMeetingDetail()
        }
    }

    private fun fetchCellDetail() {

        cellDetailState.postValue(Resource.loading())

        viewModelScope.launch(Dispatchers.IO) {
            // Without a report the cell id falls back to 0.
            val result = viewCellUseCase.getCell(report.value?.cellId ?: 0)

            when (result) {
                is Result.Success -> {

                    // These id lists decide the initial checked flags. For example, report
                    // participants with ids 3 and 7, against cell members 3, 5 and 7, give rows
                    // checked true, false, true.
                    val participants = report.value?.participants?.map { it.id }
                    val visitors = report.value?.visitors?.map { it.id }

                    val cell = result.data

                    // Each list gets its own MutableLiveData over a mutable list, so later edits
                    // can change it in place and notify only that list.
                    val allParticipants = MutableLiveData(
                        cell.members.map {
                            ReportCellMeetingRegisterCellMemberUI(
                                user = it,
                                checked = participants?.contains(it.id) ?: false,
                                type = PARTICIPANT,
                                visitorReplaced = false
                            )
                        }.toMutableList()
                    )
                    val allVisitors = MutableLiveData(
                        cell.visitors.map {
                            ReportCellMeetingRegisterCellMemberUI(
                                user = it,
                                checked = visitors?.contains(it.id) ?: false,
                                type = VISITOR,
                                visitorReplaced = false
                            )
                        }.toMutableList()
                    )

                    val meetingStatus = report.value?.status.orEmpty()
                    // With no report, the status defaults to empty and the offering to zero in the
                    // default currency.
                    val offering = report.value?.offering ?: Money(0.0, Money.defaultCurrency())

                    cellDetailState.postValue(
                        Resource.success(
                            CellDetailViewState(
                                cellDetail = cell,
                                participants = allParticipants,
                                visitors = allVisitors,
                                status = meetingStatus,
                                offering = offering
                            )
                        )
                    )

                }

                is Result.Error -> {
                    // The message carries only the name of the error type.
                    cellDetailState.postValue(Resource.error(Throwable(result.type.name)))
                }

                else -> {}
            }
        }
    }

    private fun fetchMeetingDetail() {

        cellDetailState.postValue(Resource.loading())

        viewModelScope.launch(Dispatchers.IO) {
            val result = viewCellMeetingUseCase.getCellDetails(cellMeetingId)

            when (result) {
                is Result.Success -> {

                    val cellMeeting = result.data.run {

                        val weekDay = EventFieldUtils.formatWeekDay(event.dayOfWeek)
                        val day = event.dayName
                        val smallDayText = event.toString()
                        // remove o sufixo "-feira" do dia da semana
                        val time = (day + ", " + event.hour + "h")
                            .replace("-feira", "")

                        // Date(long) reads event.time as milliseconds since the epoch.
                        val realDate = Calendar.getInstance()
                        realDate.time = Date(event.time)

                        // The cell id is taken from the text between the first and second slash.
                        // For example, "cells/42/meetings" gives 42, while a leading slash such as
                        // "/cells/42" yields "cells", which fails to parse and becomes 0.
                        val cellId = cellUri.substringAfter("/").substringBefore("/").toIntOrNull() ?: 0

                        // The short title fills a string resource with smallDayText and the
                        // shortened time. The colour depends only on hasReported, and notes always
                        // start empty.
                        ReportCellMeetingUI(
                            id = id,
                            shortDetailTitle = resolve(
                                R.string.report_cell_meeting_hint_meeting_day_hour,
                                smallDayText,
                                time
                            ),
                            reportDate = realDate,
                            weekDay = weekDay,
                            day = day,
                            formattedDate = event.format("yyyy-MM-dd"),
                            smallDayText = smallDayText,
                            canReport = canReport,
                            hasReported = hasReported,
                            canNotReportColor = if (hasReported) R.color.on_surface_variant else R.color.secondary,
                            detailTitle = detailTitle,
                            time = time,
                            visitors = visitors.map { ReportCellMeetingMemberUI(it.id, it.name, it.phone.orEmpty()) },
                            participants = participants.map { ReportCellMeetingMemberUI(it.id, it.name, it.phone.orEmpty()) },
                            material = material?.let { ReportCellMeetingMaterialUI(it.name, it.type, it.content, it.link) },
                            supervisor = supervisor,
                            coordinator = coordinator,
                            status = status.orEmpty(),
                            offering = offering,
                            cellId = cellId,
                            cellUri = cellUri,
                            notes = ""
                        )
                    }

                    // withContext suspends until report is set on the main thread. This guarantees
                    // that fetchCellDetail, called next, reads the new report, which postValue
                    // would not.
                    withContext(Dispatchers.Main) { report.value = cellMeeting }

                    // This is called from the IO coroutine. It posts loading again and starts a
                    // second coroutine for the cell request.
                    fetchCellDetail()
                }

                is Result.Error -> {
                    // On failure no cell fetch is attempted, and report stays unset, so
                    // onRetryClick repeats this meeting request.
                    cellDetailState.postValue(Resource.error(Throwable(result.type.name)))
                }

                else -> {}
            }
        }
    }
}
