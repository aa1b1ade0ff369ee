package br.com.velrerix.data.network.model.cell

/** Joins a new person to a cell: the cell, the status ("participant" / "visitor") and the person's details. */
data class CellMembershipNewPageRequest(
    val cell: String,
    val membership: CellMembershipRequest,
    val person: String
)
