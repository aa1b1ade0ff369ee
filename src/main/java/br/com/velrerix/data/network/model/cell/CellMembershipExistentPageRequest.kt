package br.com.velrerix.data.network.model.cell

/** Joins a person of the church (their resource uri) to a cell with a status ("participant" / "visitor"). */
data class CellMembershipExistentPageRequest(
    val cell: String,
    val membership: String,
    val person: String
)
