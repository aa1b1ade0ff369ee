package br.com.velrerix.domain.repository

import app.cell.model.Cell
import app.cell.model.CellDetails
import app.cell.model.CellMaterial
import app.common.core.domain.model.cell.CellMeetingCanceled
import app.common.core.domain.model.cell.CellMeetingReported
import app.common.core.domain.model.cell.CellMemberProfile
import app.common.core.domain.model.cell.CellMembership
import app.event.date.EventDate
import app.model.paging.Page
import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.cell.CellMember

/**
 * The leader's cells: their people, materials and meetings. The use cases' names for some calls are defaults that
 * lead to the calls the data layer implements.
 */
interface CellManagementRepository {

    enum class MaterialType { NEXT, PREVIOUS }

    enum class MeetingType { ALL, PENDING, FILLED }

    suspend fun getCell(cellId: Int): Result<Cell>

    suspend fun getCellList(): Result<List<Cell>>

    suspend fun getCellMaterial(resourceUri: String): Result<CellMaterial>

    suspend fun getCellMaterialList(cellId: Long, date: EventDate, offset: Long, materialType: MaterialType): Result<Page<CellMaterial>>

    /** Joins a new person to a cell with a status; the result is the new member as the cell now lists them. */
    suspend fun postMeetingMembership(cellId: String, personId: String, membership: CellMembership): Result<CellMember>

    /** Joins an existing person to a cell. */
    suspend fun postMeetingMembership(cellId: String, personId: String, membershipId: String): Result<CellMember>

    suspend fun getCellMeeting(cellMeetingId: Int): Result<CellDetails>

    suspend fun deleteCellMembership(cellMembershipId: Int): Result<Unit>

    suspend fun getCellMeetingList(
        cellId: Long,
        limit: Int,
        offset: Int,
        orderBy: String,
        date: String?,
        isReported: Boolean?,
        canceled: Boolean?,
        meetingType: MeetingType
    ): Result<Page<CellDetails>>

    suspend fun patchCellMeetingReport(cellMeetingId: Int, cellMeetingReported: CellMeetingReported): Result<CellDetails>

    suspend fun patchMeetingCancel(cellMeetingId: Int, cellMeetingCanceled: CellMeetingCanceled): Result<Unit>

    suspend fun getCellMemberProfiles(orderBy: String, fields: String, search: String?, limit: Long, offset: Long): Result<Page<CellMemberProfile>>

    suspend fun getCellDetails(id: Int): Result<CellDetails> = getCellMeeting(id)

    suspend fun editCell(id: Int, canceled: CellMeetingCanceled): Result<Unit> = patchMeetingCancel(id, canceled)

    suspend fun updateCellMembers(id: Int, reported: CellMeetingReported): Result<CellDetails> = patchCellMeetingReport(id, reported)

    suspend fun getCellMember(cellId: String, id: String, memberId: String): Result<CellMember> =
        postMeetingMembership(cellId, memberId, id)

    /** Materials after (NEXT) or before (PREVIOUS) the given day; materialId is the offset to read from. */
    suspend fun getMaterials(cellId: Long, birthDateModel: EventDate, materialId: Long, materialType: MaterialType): Result<Page<CellMaterial>> =
        getCellMaterialList(cellId, birthDateModel, materialId, materialType)

    /** Meetings up to [beforeThis]: [page] is the page size and [pageSize] the offset, as the callers pass them. */
    suspend fun getMeetings(
        cellId: Long,
        page: Int,
        pageSize: Int,
        ordering: String,
        beforeThis: String?,
        beforeToday: Boolean?,
        includeFutureMeetings: Boolean?,
        type: MeetingType
    ): Result<Page<CellDetails>> = getCellMeetingList(cellId, page, pageSize, ordering, beforeThis, beforeToday, includeFutureMeetings, type)

}
