package br.com.velrerix.presentation.cell.management.report.register

/** The wizard's steps and their pages. */
enum class ReportCellMeetingRegisterFragmentNavigationOption(val fragmentPosition: Int) {
    PARTICIPANTS(0),
    VISITORS(1),
    OBSERVATIONS(2)
}
