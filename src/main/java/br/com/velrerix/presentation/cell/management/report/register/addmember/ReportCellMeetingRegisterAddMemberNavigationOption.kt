package br.com.velrerix.presentation.cell.management.report.register.addmember

/** The steps of adding a new member: binding the fields, the request, the photo, or the search instead. */
enum class ReportCellMeetingRegisterAddMemberNavigationOption {
    IDLE,
    ADD_MEMBER_BIND_FIELDS,
    ADD_REQUEST_PROCESSING,
    ADD_REQUEST_PROCESSED,
    ADD_REQUEST_ERROR,
    ADD_PHOTO,
    SEARCH_MEMBER
}
