/*
 * Builds the three wizard pages from the enum's order and gives each page the screen's next and
 * back callbacks. getItem turns a position into a constant with values()[position], so the
 * constants' declaration order is the page order, and fragmentPosition must match it. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches the resumed state; the
 * others stay started.
 */
package br.com.velrerix.presentation.cell.management.report.register

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import br.com.velrerix.presentation.cell.management.report.register.observations.ReportCellMeetingRegisterObservationsFragment
import br.com.velrerix.presentation.cell.management.report.register.participants.ReportCellMeetingRegisterParticipantsFragment
import br.com.velrerix.presentation.cell.management.report.register.visitors.ReportCellMeetingRegisterVisitorsFragment

/** The report wizard's pages, in the order of [ReportCellMeetingRegisterFragmentNavigationOption]. */
class ReportCellMeetingRegisterPagerAdapter(
    fragmentManager: FragmentManager,
    private val onNext: (ReportCellMeetingRegisterFragmentNavigationOption) -> Unit,
    private val onBack: (ReportCellMeetingRegisterFragmentNavigationOption) -> Unit
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Grows with the enum: adding a constant adds a page, and the exhaustive when in getItem will
     * not compile until it has a branch for that constant.
     */
    override fun getCount(): Int = ReportCellMeetingRegisterFragmentNavigationOption.values().size

    override fun getItem(position: Int): Fragment = when (ReportCellMeetingRegisterFragmentNavigationOption.values()[position]) {
        ReportCellMeetingRegisterFragmentNavigationOption.PARTICIPANTS -> ReportCellMeetingRegisterParticipantsFragment()
        ReportCellMeetingRegisterFragmentNavigationOption.VISITORS -> ReportCellMeetingRegisterVisitorsFragment()
        ReportCellMeetingRegisterFragmentNavigationOption.OBSERVATIONS -> ReportCellMeetingRegisterObservationsFragment()
    }

    /** Each page, made by getItem or rebuilt by the system after a rotation, gets this screen's callbacks here. */
    override fun instantiateItem(container: ViewGroup, position: Int): Any = super.instantiateItem(container, position).also {
        // Each page gets only the callbacks its buttons use: the first page only next, the last
        // only back, and the middle one both.
        when (it) {
            is ReportCellMeetingRegisterParticipantsFragment -> it.onNextClick = onNext
            is ReportCellMeetingRegisterVisitorsFragment -> { it.onNextClick = onNext; it.onBackClick = onBack }
            is ReportCellMeetingRegisterObservationsFragment -> it.onBackClick = onBack
        }
    }
}
