/*
 * Declares suspending calls to fetch one cell meeting or a filtered page of a cell's meetings, and
 * to report or cancel a meeting by its id.
 */
package app.network.cell

import br.com.velrerix.data.network.model.base.PagedListResponse
import br.com.velrerix.data.network.model.cell.CellMeetingCanceledRequest
import br.com.velrerix.data.network.model.cell.CellMeetingReportedRequest
import br.com.velrerix.data.network.model.cell.CellMeetingResponse

/**
 * All calls suspend; a missing meeting fails the call.
 */
interface CellMeetingApi {

    /**
     * A missing meeting fails the call.
     */
    suspend fun getCellMeeting(
        cellMeetingId: Int
    ): CellMeetingResponse

    /**
     * date, isReported and canceled are nullable filters, while limit, offset and orderBy must
     * always be given.
     */
    suspend fun getCellMeetingList(
        cellId: Long,
        limit: Int,
        offset: Int,
        orderBy: String,
        date: String?,
        isReported: Boolean?,
        canceled: Boolean?
    ): PagedListResponse<CellMeetingResponse>

    /**
     * Reporting returns a CellMeetingResponse, while cancelCellMeeting below returns nothing.
     */
    suspend fun reportCellMeeting(
        cellMeetingId: Int,
        cellMeetingReportedRequest: CellMeetingReportedRequest
    ): CellMeetingResponse

    suspend fun cancelCellMeeting(
        cellMeetingId: Int,
        cellMeetingCanceledRequest: CellMeetingCanceledRequest
    )

}
