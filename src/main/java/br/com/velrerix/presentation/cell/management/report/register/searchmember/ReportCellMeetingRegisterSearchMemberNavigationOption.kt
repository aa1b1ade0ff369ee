package br.com.velrerix.presentation.cell.management.report.register.searchmember

/** The steps of adding a person found by the search, or going to add a new one instead. */
enum class ReportCellMeetingRegisterSearchMemberNavigationOption {
    REQUEST_PROCESSING,
    REQUEST_PROCESSED,
    REQUEST_ERROR,
    ADD_MEMBER
}
