package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName

/**
 * Joins a new person to a cell: the cell, the status ("participant" / "visitor") under "membership" and the
 * person's details under "person", as [CellMembershipExistentPageRequest] sends them.
 */
data class CellMembershipNewPageRequest(
    val cell: String,
    @SerializedName("person") val membership: CellMembershipRequest,
    @SerializedName("membership") val person: String
)
