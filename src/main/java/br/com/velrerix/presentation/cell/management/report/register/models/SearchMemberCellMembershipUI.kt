package br.com.velrerix.presentation.cell.management.report.register.models

import app.common.core.domain.model.cell.CellMemberProfile

/** A person found by the member search, and what a tap on them does. */
class SearchMemberCellMembershipUI(
    val profile: CellMemberProfile,
    val onClick: (SearchMemberCellMembershipUI) -> Unit
) {
    fun click() = onClick(this)
}
