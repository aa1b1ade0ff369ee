/*
 * Declares the suspending network calls for cells: reading one cell or the paged cell list,
 * listing and fetching cell materials, creating or deleting a membership, and searching member
 * profiles. Paged results come wrapped in PagedListResponse.
 */
package app.network.cell

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.cell.CellMaterialResponse
import br.com.velrerix.data.network.model.cell.CellMembershipExistentPageRequest
import br.com.velrerix.data.network.model.cell.CellMembershipNewPageRequest
import br.com.velrerix.data.network.model.cell.CellMembershipPostPageResponse
import br.com.velrerix.data.network.model.cell.CellResponse
import br.com.velrerix.data.network.model.cell.SearchMemberCellMembershipResponse

interface CellApi {

    suspend fun getCell(
        cellId: Int
    ): CellResponse

    suspend fun getCellList(): PagedListResponse<CellResponse>

    /**
     * filters is a string map of query options and offset sets where the page starts; cellId here
     * is a Long, while getCell takes an Int.
     */
    suspend fun getCellMaterialList(
        cellId: Long,
        filters: Map<String, String>,
        offset: Long
    ): PagedListResponse<CellMaterialResponse>

    suspend fun getCellMaterial(
        cellMaterialId: String
    ): CellMaterialResponse

    /**
     * Overloaded with the next method, so the argument's type picks the call:
     * CellMembershipExistentPageRequest here, CellMembershipNewPageRequest there, both returning
     * the same response type.
     */
    suspend fun postCellMembership(
        cellMembershipExistentPageRequest: CellMembershipExistentPageRequest
    ): CellMembershipPostPageResponse

    suspend fun postCellMembership(
        cellMembershipNewPageRequest: CellMembershipNewPageRequest
    ): CellMembershipPostPageResponse

    suspend fun deleteCellMembership(
        cellMembershipId: Int
    )

    /**
     * search may be null; results come back paged.
     */
    suspend fun getCellMemberProfiles(
        orderBy: String,
        fields: String,
        search: String?,
        limit: Long,
        offset: Long
    ): PagedListResponse<SearchMemberCellMembershipResponse>

}
