/*
 * Forwards cell, material and membership calls to CellService with their arguments unchanged. The
 * two postCellMembership overloads are chosen by request type and go to different service
 * endpoints. Deleting returns nothing and throws HttpException on a failed status.
 */
package br.com.velrerix.data.data_sources.cell

import app.network.cell.CellApi
import br.com.velrerix.data.network.model.cell.CellMembershipExistentPageRequest
import br.com.velrerix.data.network.model.cell.CellMembershipNewPageRequest
import br.com.velrerix.data.network.service.CellService
import retrofit2.HttpException

/** The cell data source over the cell service. */
class CellRemoteDataSourceImpl(private val service: CellService) : CellApi {
    override suspend fun getCell(cellId: Int) = service.getCell(cellId)

    override suspend fun getCellList() = service.getCellList()

    /**
     * The filters map and the offset pass through as given; an empty map adds no filter here.
     */
    override suspend fun getCellMaterialList(cellId: Long, filters: Map<String, String>, offset: Long) =
        service.getCellMaterialList(cellId, filters, offset)

    override suspend fun getCellMaterial(cellMaterialId: String) = service.getCellMaterial(cellMaterialId)

    /**
     * A request for an existing person goes to postExistentMembership.
     */
    override suspend fun postCellMembership(cellMembershipExistentPageRequest: CellMembershipExistentPageRequest) =
        service.postExistentMembership(cellMembershipExistentPageRequest)

    /**
     * A request for a new person goes to postNewMembership instead.
     */
    override suspend fun postCellMembership(cellMembershipNewPageRequest: CellMembershipNewPageRequest) =
        service.postNewMembership(cellMembershipNewPageRequest)

    override suspend fun deleteCellMembership(cellMembershipId: Int) {
        // A non-2xx status throws an HttpException holding the response; success returns Unit.
        service.deleteCellMembership(cellMembershipId).let { if (!it.isSuccessful) throw HttpException(it) }
    }

    /**
     * search may be null; limit and offset are Long here, unlike the Int paging of the other
     * calls.
     */
    override suspend fun getCellMemberProfiles(orderBy: String, fields: String, search: String?, limit: Long, offset: Long) =
        service.getCellMemberProfiles(orderBy, fields, search, limit, offset)
}
