/*
 * Builds the member search view model for a cell meeting report from a member status and a meeting
 * UI model given by the caller, plus two use cases resolved from Koin.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import br.com.velrerix.presentation.cell.management.report.register.searchmember.ReportCellMeetingRegisterSearchMemberViewModel
import org.koin.core.definition.Definition

/**
 * Parameters are positional, so parametersOf must pass the status first and the meeting second, or
 * the typed destructuring fails.
 */
val ReportCellMeetingRegisterSearchMemberViewModelDefinition: Definition<ReportCellMeetingRegisterSearchMemberViewModel> = {
    val (
        status: ReportCellMeetingRegisterMemberStatus,
        ui: ReportCellMeetingUI,
    ) = it
    ReportCellMeetingRegisterSearchMemberViewModel(
        memberStatus = status,
        cellMeeting = ui,
        searchMemberUseCase = get(),
        addExistingMemberToCellUseCase = get(),
    )
}
