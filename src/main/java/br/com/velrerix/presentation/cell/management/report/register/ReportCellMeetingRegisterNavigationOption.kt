package br.com.velrerix.presentation.cell.management.report.register

/** Where the report wizard goes next: add or search a participant or a visitor. */
enum class ReportCellMeetingRegisterNavigationOption {
    IDLE,
    ADD_MEMBER_PARTICIPANT,
    ADD_MEMBER_VISITOR,
    SEARCH_MEMBER_PARTICIPANT,
    SEARCH_MEMBER_VISITOR
}
