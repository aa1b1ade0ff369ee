package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName

/** The membership just made: the cell as it is now, the membership's uri and its status. */
data class CellMembershipPostPageResponse(
    val cell: CellResponse,
    @SerializedName("resource_uri") val resourceUri: String,
    val status: String
)
