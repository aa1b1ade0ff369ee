package app.common.core.domain.model.cell

import app.domain.cell.CellMembershipPhoto

/** A new person joining a cell: their details and, optionally, a photo. */
data class CellMembership(
    val name: String,
    val email: String,
    val cellphone: String,
    val birthDate: String,
    val maritalStatus: String?,
    val hasWhatsApp: Boolean,
    val photo: CellMembershipPhoto?
)
